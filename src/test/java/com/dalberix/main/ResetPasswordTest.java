package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Resetting the password through ResPwdActivity (the confirmation has its own ResPwdActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
	private static final String PHONE = "13800138000";
	private StubServer stub;
	private Activity screen;

	@Before
	public void setUp() {
		stub = TestSupport.server();
		screen = Robolectric.buildActivity(ResPwdActivity.class).setup().get();
	}

	@Test
	public void theSeedUserSetsANewPasswordWithTheSmsCode() {
		type(R.id.ret_phone_editText, PHONE);
		screen.findViewById(R.id.ret_get_code).performClick();
		screen.findViewById(R.id.ret_get_code).performClick(); // within 2 s
		assertEquals("获取短信验证码速度不能过快", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> "验证码已发送到你手机".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("60秒后重新获取", text(R.id.ret_get_code));
		submit(PHONE, stub.smsCode(PHONE), "654321", "654321");
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", stub.user(PHONE).get("password").getAsString());
	}

	@Test
	public void eachInputCheckShowsItsHint() {
		String[][] cases = { { "", "1234", "654321", "654321", "请输入手机号码" },
				{ "1380013800", "1234", "654321", "654321", "手机号码格式不正确，请重新输入" },
				{ PHONE, "", "654321", "654321", "请输入短信验证码" }, { PHONE, "123", "654321", "654321", "请输入四位数验证码" },
				{ PHONE, "1234", "", "654321", "请输入密码" }, { PHONE, "1234", "65432", "65432", "密码长度必须介于6和16之间" },
				{ PHONE, "1234", "654321", "", "请输入确认密码" } };
		for (String[] c : cases) {
			submit(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], TestSupport.hint());
		}
		for (String[] c : new String[][] { { "", "请输入手机号码" }, { "1380013800", "手机号码格式不正确，请重新输入" } }) {
			type(R.id.ret_phone_editText, c[0]);
			screen.findViewById(R.id.ret_get_code).performClick();
			assertEquals(c[1], TestSupport.hint());
		}
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aWrongCodeOrAnUnknownPhoneIsRefused() {
		requestCode(PHONE);
		String wrong = stub.smsCode(PHONE).equals("0000") ? "1111" : "0000";
		submit(PHONE, wrong, "654321", "654321");
		TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", stub.user(PHONE).get("password").getAsString());

		screen = Robolectric.buildActivity(ResPwdActivity.class).setup().get(); // a fresh throttle
		requestCode("13900139000");
		submit("13900139000", stub.smsCode("13900139000"), "654321", "654321");
		TestSupport.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	private void requestCode(String phone) {
		type(R.id.ret_phone_editText, phone);
		screen.findViewById(R.id.ret_get_code).performClick();
		TestSupport.waitUntil(() -> "验证码已发送到你手机".equals(ShadowToast.getTextOfLatestToast()));
	}

	private void submit(String phone, String code, String password, String password2) {
		type(R.id.ret_phone_editText, phone);
		type(R.id.ret_code_editText, code);
		type(R.id.ret_pwd_editText, password);
		type(R.id.ret_pwd2_editText, password2);
		screen.findViewById(R.id.ret_psw_bt).performClick();
	}

	private void type(int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
