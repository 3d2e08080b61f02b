package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAdultActivityTest {

	@Test
	public void theFeedbackReachesTheServerAndAToastConfirms() {
		StubServer stub = TestSupport.server();
		TestSupport.login();
		Activity screen = Robolectric.buildActivity(FeedBackAdultActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.my_feed_back)).setText("希望增加草莓的种植流程");
		screen.findViewById(R.id.my_send).performClick();
		TestSupport.waitUntil(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject feedback = stub.feedback().get(0);
		assertEquals("1001", feedback.get("brid").getAsString());
		assertEquals("希望增加草莓的种植流程", feedback.get("values").getAsString());
	}

	@Test
	public void aNetworkErrorClosesTheDialogAndSaysSo() throws Exception {
		TestSupport.server();
		TestSupport.login();
		Activity screen = Robolectric.buildActivity(FeedBackAdultActivity.class).setup().get();
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			screen.findViewById(R.id.my_send).performClick();
			TestSupport.waitUntil(() -> "网络加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
