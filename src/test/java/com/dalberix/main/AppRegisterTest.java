package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalberix.main.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xutils.x;

/** The application starts xUtils and push; WeChat's broadcast registers the app with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	@Test
	public void applicationStartsXUtilsAndPush() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppContext);
		assertTrue(x.app() instanceof AppContext);
		assertSame(app, AppContext.getContext());
		assertEquals(1, ShadowLog.getLogsForTag("JPush").size());
	}

	@Test
	public void weChatBroadcastRegistersTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		boolean registered = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())
					&& "com.tencent.mm".equals(sent.getPackage());
		}
		assertTrue(registered);
	}
}
