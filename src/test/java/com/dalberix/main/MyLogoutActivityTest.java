package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLogoutActivityTest {

	@Test
	public void settingsGoBackOpenFeedbackAndLogOut() {
		TestSupport.server();
		TestSupport.login();
		Activity screen = Robolectric.buildActivity(MyLogoutActivity.class).setup().get();
		screen.findViewById(R.id.my_idea).performClick();
		assertEquals(FeedBackAdultActivity.class.getName(), next(screen));
		screen.findViewById(R.id.my_out).performClick();
		assertTrue(TestSupport.prefs().getAll().isEmpty());
		assertEquals(LoginActivity.class.getName(), next(screen));
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(MyLogoutActivity.class).setup().get();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.my_log_back).performClick();
		assertTrue(screen.isFinishing());
	}

	private static String next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}
}
