package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private static final String PHONE = "13900139000";
	private StubServer stub;
	private Activity screen;

	@Before
	public void setUp() {
		stub = TestSupport.server();
		screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	@Test
	public void aNewUserRegistersWithTheSmsCodeAndCanLogIn() {
		requestCode(PHONE);
		fill(PHONE, stub.smsCode(PHONE), "abcdef");
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_editText, PHONE);
		type(login, R.id.login_psw_editText, "abcdef");
		login.findViewById(R.id.but_login).performClick();
		TestSupport.waitUntil(login::isFinishing);
		assertEquals(stub.user(PHONE).get("userId").getAsString(),
				stub.sessionUser(TestSupport.prefs().getString("Cookie", "")));
	}

	@Test
	public void eachInputCheckShowsItsHint() {
		String[][] submit = { { "", "1234", "abcdef", "请输入手机号码" },
				{ "23900139000", "1234", "abcdef", "手机号码格式不正确，请重新输入" }, { PHONE, "1234", "", "请输入密码" },
				{ PHONE, "1234", "abc", "密码长度必须介于6和16之间" }, { PHONE, "", "abcdef", "请输入短信验证码" },
				{ PHONE, "12a4", "abcdef", "短信验证码不正确，请重新输入" } };
		for (String[] c : submit) {
			fill(c[0], c[1], c[2]);
			assertEquals(c[3], TestSupport.hint());
		}
		for (String[] c : new String[][] { { "", "请输入手机号码" }, { "1390013900", "手机号码格式不正确，请重新输入" } }) {
			type(screen, R.id.phone_editText, c[0]);
			screen.findViewById(R.id.get_code).performClick();
			assertEquals(c[1], TestSupport.hint());
		}
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(stub.user(PHONE));
	}

	@Test
	public void aTakenPhoneGetsNoCode() {
		type(screen, R.id.phone_editText, "13800138000");
		screen.findViewById(R.id.get_code).performClick();
		TestSupport.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(stub.smsCode("13800138000"));
	}

	@Test
	public void aMissingOrWrongSmsCodeIsRefused() {
		fill(PHONE, "1234", "abcdef");
		TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		requestCode(PHONE);
		String wrong = stub.smsCode(PHONE).equals("0000") ? "1111" : "0000";
		fill(PHONE, wrong, "abcdef");
		TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertNull(stub.user(PHONE));
	}

	@Test
	public void theCodeButtonCountsDownAndRepeatsAreThrottled() throws InterruptedException {
		Button button = (Button) screen.findViewById(R.id.get_code);
		type(screen, R.id.phone_editText, PHONE);
		button.performClick();
		button.performClick(); // within 2 s
		assertEquals("获取短信验证码速度不能过快", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> "验证码已发送到你手机".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(button.isEnabled());
		assertEquals("60秒后重新获取", button.getText().toString());
		String first = stub.smsCode(PHONE);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());
		assertEquals(first, stub.smsCode(PHONE));

		Thread.sleep(2000); // the throttle reads the wall clock
		requestCode(PHONE);
	}

	/** Taps "get code" and waits for the stub's SMS and the screen's confirmation. */
	private void requestCode(String phone) {
		type(screen, R.id.phone_editText, phone);
		screen.findViewById(R.id.get_code).performClick();
		TestSupport.waitUntil(() -> "验证码已发送到你手机".equals(ShadowToast.getTextOfLatestToast()));
	}

	private void fill(String phone, String code, String password) {
		type(screen, R.id.phone_editText, phone);
		type(screen, R.id.code_editText, code);
		type(screen, R.id.pwd_editText, password);
		screen.findViewById(R.id.reg_bt).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
