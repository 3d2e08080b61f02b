/*
 * Stand-in for the JPush push service SDK (cn.jpush.android.api), which no package registry serves.
 * The push service itself is not rebuilt: init only records that the app started push, in the log.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		Log.i("JPush", "push initialised for " + context.getPackageName() + (debugMode ? " (debug)" : ""));
	}
}
