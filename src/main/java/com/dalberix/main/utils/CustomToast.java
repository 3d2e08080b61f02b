/*
 * Shows a long toast at once and cancels it on the main thread after duration milliseconds, so
 * shorter durations take effect.
 */
package com.dalberix.main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 立即显示、约 duration 毫秒后消失的提示
 */
public class CustomToast {

	public static void makeText(Context context, String text, int duration) {
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
