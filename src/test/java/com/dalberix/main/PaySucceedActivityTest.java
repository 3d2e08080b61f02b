package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySucceedActivityTest {

	@Test
	public void showsTheOrderItWasOpenedForAndGoesHome() {
		TestSupport.server();
		TestSupport.login();
		Activity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class)
				.putExtra("indent", "20161001001");
		final Activity pay = Robolectric.buildActivity(PaySucceedActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> text(pay, R.id.paysuc_dish_name).length() > 0);
		assertEquals("番茄种苗", text(pay, R.id.paysuc_dish_name));
		assertEquals("北京市朝阳区", text(pay, R.id.paysuc_dish_site));
		assertEquals("微信支付", text(pay, R.id.pay_way));
		assertEquals("36.00", text(pay, R.id.pay_money));
		assertEquals("36", text(pay, R.id.golds));

		pay.findViewById(R.id.task_gohome).performClick();
		assertTrue(pay.isFinishing());
		assertFalse(main.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
