package com.dalberix.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the stub server, then the launcher under Robolectric, its host here. It waits for
 * the first screen to load and prints the texts that it shows, and those of the screen that the answer opens.
 * Not a test of the suite: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() {
		TestSupport.server();
		final Activity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		final ListView flow = (ListView) main.findViewById(R.id.newshoplist);
		TestSupport.waitUntil(() -> flow.getAdapter() != null || shadowOf(main).peekNextStartedActivity() != null);
		print(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			print(Robolectric.buildActivity((Class<Activity>) shadowOf(next).getIntentClass(), next).setup().get());
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
