/*
 * Account actions that post through WebPage.send, with a success text that is shown when the
 * server reports success.
 */
package com.dalberix.main.activity.web;

import android.content.Context;

import com.dalberix.main.utils.Urls;

/**
 * 网页接口的账户操作：修改客户信息和密码
 */
public class WebAccount {

	public void updateUserInfo(Context context, String key, String value) {
		WebPage.send(context, Urls.updateUserInfo(key, value), "修改成功");
	}

	public void updatePass(Context context, String oldPass, String newPass, String newPass2) {
		WebPage.send(context, Urls.updatePass(oldPass, newPass, newPass2), "密码修改成功");
	}
}
