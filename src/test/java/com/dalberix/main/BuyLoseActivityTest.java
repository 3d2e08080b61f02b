package com.dalberix.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyLoseActivityTest {

	@Test
	public void showsThePurchaseFailedMessage() {
		Activity activity = Robolectric.buildActivity(BuyLoseActivity.class).setup().get();
		TextView msg = (TextView) activity.findViewById(R.id.buylose_msg);
		assertEquals("购买失败，请稍后重试", msg.getText().toString());
	}
}
