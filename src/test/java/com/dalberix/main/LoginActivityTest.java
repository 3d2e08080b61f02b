package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dalberix.main.utils.MD5Util;
import com.dalberix.main.utils.Urls;
import com.dalberix.main.utils.xNetParams;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer stub;
	private Activity screen;

	@Before
	public void setUp() {
		stub = TestSupport.server();
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void theSeedUserLogsInAndReachesTheMainScreen() {
		login("13800138000", "123456");
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertEquals(SlidingActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13800138000", TestSupport.prefs().getString("phone", ""));
		assertEquals(MD5Util.GetMD5Code("123456"), TestSupport.prefs().getString("password", "")); // no plain text
		assertEquals("1001", stub.sessionUser(TestSupport.prefs().getString("Cookie", "")));
	}

	@Test
	public void eachInputCheckShowsItsHintAndSendsNothing() {
		String[][] cases = { { "", "123456", "请输入手机号码" }, { "12345678901", "123456", "手机号码格式不正确，请重新输入" },
				{ "13800138000", "", "请输入密码" }, { "13800138000", "12345", "密码长度必须介于6和16之间" },
				{ "13800138000", "12345678901234567", "密码长度必须介于6和16之间" } };
		for (String[] c : cases) {
			login(c[0], c[1]);
			assertEquals(c[2], TestSupport.hint());
		}
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		login("13800138000", "654321");
		TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("", TestSupport.prefs().getString("Cookie", ""));
	}

	@Test
	public void xNetParamsSendsTheSavedSessionBack() throws Throwable {
		login("13800138000", "123456");
		TestSupport.waitUntil(screen::isFinishing);
		DbCookieStore.INSTANCE.removeAll(); // only the saved "Cookie" is left to carry the session
		assertEquals(0, code(x.http().postSync(new xNetParams(Urls.getHomeInfo()), String.class)));
		TestSupport.prefs().edit().remove("Cookie").commit();
		assertEquals(101, code(x.http().postSync(new xNetParams(Urls.getHomeInfo()), String.class)));
	}

	private void login(String phone, String password) {
		((TextView) screen.findViewById(R.id.login_phone_editText)).setText(phone);
		((TextView) screen.findViewById(R.id.login_psw_editText)).setText(password);
		screen.findViewById(R.id.but_login).performClick();
	}

	private static int code(String answer) {
		return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("messageModel").get("code").getAsInt();
	}
}
