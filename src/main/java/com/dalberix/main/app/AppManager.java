/*
 * Keeps a stack of activities that registered through addActivity. finishToHome finishes and
 * removes every entry that is not a SlidingActivity.
 */
package com.dalberix.main.app;

import android.app.Activity;

import com.dalberix.main.SlidingActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 界面栈管理：记住打开的界面，finishToHome 关闭主界面以外的界面。
 */
public class AppManager {
	private static AppManager instance;
	private static final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Entries that are already finishing are pruned on each add, so the stack drops closed
		// screens over time.
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(activity);
	}

	/** 回到主界面 */
	public static void finishToHome() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// SlidingActivity entries stay in the stack and keep running.
			if (!(activity instanceof SlidingActivity)) {
				activity.finish();
				it.remove();
			}
		}
	}
}
