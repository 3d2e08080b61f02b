/*
 * Stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.sdk:analytics). The served jar's class files carry
 * no stack map frames, so the JVM's verifier refuses them under Robolectric. The analytics service is not rebuilt:
 * page and session events only go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}
}
