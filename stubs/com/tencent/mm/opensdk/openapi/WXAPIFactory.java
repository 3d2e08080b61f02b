/*
 * Stand-in for WXAPIFactory of the WeChat open SDK (see IWXAPI): registering an app asks WeChat, by a broadcast to
 * its package, to register this app's id. WeChat itself is not rebuilt.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Intent intent = new Intent(ACTION_REGISTER, Uri.parse("weixin://registerapp?appid=" + id));
				intent.setPackage(WECHAT_PACKAGE);
				intent.putExtra("appPackage", context.getPackageName());
				context.sendBroadcast(intent);
				return true;
			}
		};
	}
}
