package com.dalberix.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.dalberix.main.app.AppContext;
import com.dalberix.main.utils.LoadingDataDialog;
import com.dalberix.main.utils.MD5Util;
import com.dalberix.main.utils.Urls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Helpers every test uses: the stub server, waiting for xUtils' answers, a logged-in seed user. */
public class TestSupport {
	private static StubServer stub;
	private static Application application;

	/**
	 * Starts the stub once (ephemeral port on 127.0.0.1) and points the JVM's HTTP proxy at it. The first call of
	 * each test (each test has its own Application) resets the stub from the seed and clears "mysharepre".
	 */
	public static StubServer server() {
		Application current = RuntimeEnvironment.getApplication();
		if (current == application) {
			return stub;
		}
		try {
			if (stub == null) {
				stub = new StubServer(0);
			}
			// statics that outlive a test: xUtils keeps the JVM's first Application (x.Ext.init sets it once) while
			// Robolectric makes one per test, and a loading dialog left showing belongs to an old test's looper
			setStatic(x.Ext.class, "app", current);
			setStatic(LoadingDataDialog.class, "loadingDialog", null);
		} catch (java.io.IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		stub.reset();
		prefs().edit().clear().commit();
		application = current;
		return stub;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Idles the main looper until the condition holds; fails after about 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("condition not met within 10 s");
	}

	/** Logs the seed user 13800138000 / 123456 in through the stub and saves what LoginActivity leaves. */
	public static void login() {
		try {
			RequestParams params = new RequestParams(Urls.login("13800138000", "123456"));
			params.setUseCookie(true);
			String result = x.http().postSync(params, String.class);
			AppContext.getInstance().SaveCookie("13800138000", MD5Util.GetMD5Code("123456"));
			JsonObject user = JsonParser.parseString(result).getAsJsonObject().getAsJsonObject("dataModel");
			prefs().edit().putString("id", user.get("userId").getAsString())
					.putString("name", user.get("realName").getAsString())
					.putString("address", user.get("address").getAsString()).commit();
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
	}

	/** The text of the latest hint dialog (layout userdefinedtoast). */
	public static String hint() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.err_context)).getText().toString();
	}
}
