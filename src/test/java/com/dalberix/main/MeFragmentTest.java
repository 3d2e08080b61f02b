package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logged in: the user that the login keeps shows in the profile panel, whose settings open logout. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	@Test
	public void afterLoginThePanelShowsTheUserAndSettingsOpensLogout() {
		TestSupport.server();
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_phone_editText)).setText("13800138000");
		((TextView) login.findViewById(R.id.login_psw_editText)).setText("123456");
		login.findViewById(R.id.but_login).performClick();
		TestSupport.waitUntil(login::isFinishing);

		final Activity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		TestSupport.waitUntil(() -> "老张".equals(text(main, R.id.my_nick)));
		assertEquals("1001", text(main, R.id.my_id));
		assertEquals("张三", text(main, R.id.my_name));
		assertEquals("ZS1001", text(main, R.id.my_code));
		assertEquals("120", text(main, R.id.my_gold));
		main.findViewById(R.id.my_set).performClick();
		assertEquals(MyLogoutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
