package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The reset sends the confirmation, so two different passwords are refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class ResPwdActivityTest {

	@Test
	public void twoDifferentPasswordsAreRefused() {
		StubServer stub = TestSupport.server();
		final Activity screen = Robolectric.buildActivity(ResPwdActivity.class).setup().get();
		type(screen, R.id.ret_phone_editText, "13800138000");
		screen.findViewById(R.id.ret_get_code).performClick();
		TestSupport.waitUntil(() -> "验证码已发送到你手机".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.ret_code_editText, stub.smsCode("13800138000"));
		type(screen, R.id.ret_pwd_editText, "654321");
		type(screen, R.id.ret_pwd2_editText, "6543210");
		screen.findViewById(R.id.ret_psw_bt).performClick();
		TestSupport.waitUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", stub.user("13800138000").get("password").getAsString());
	}

	private static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}
}
