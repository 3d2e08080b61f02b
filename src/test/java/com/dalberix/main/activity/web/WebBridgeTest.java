/*
 * Opens each web activity under Robolectric and calls the JavaScriptInterface registered as
 * "android" directly, as page script would. The tests check the loaded URL, the session cookie,
 * toasts, dialogs and started intents. After each call they also check what the stub stored.
 * Answers come back as toasts or as "javascript:" URLs loaded into the WebView, so tests wait on
 * ShadowToast or on the last loaded URL.
 */
package com.dalberix.main.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalberix.main.LoginActivity;
import com.dalberix.main.R;
import com.dalberix.main.TestSupport;
import com.dalberix.main.app.AppContext;
import com.dalberix.main.utils.Urls;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The web pages and what they call through JavaScriptInterface, as a page would. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
	/**
	 * Reset for each test by setUp. Tests read its plantings, users and messages to check what
	 * each call saved.
	 */
	private StubServer stub;

	@Before
	public void setUp() {
		stub = TestSupport.server();
	}

	/**
	 * setup() runs the whole lifecycle, so the WebView has loaded its URL and registered its
	 * interface by the time this returns.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static WebView web(Activity page) {
		return page.findViewById(R.id.webview);
	}

	private static String url(Activity page) {
		// Holds the page URL first, then each "javascript:" call the activity loads after an
		// answer.
		return shadowOf(web(page)).getLastLoadedUrl();
	}

	/** the interface the page was given under the name "android" */
	private static JavaScriptInterface android(Activity page) {
		return (JavaScriptInterface) shadowOf(web(page)).getJavascriptInterface("android");
	}

	private static void toast(String text) {
		// Only the latest toast is compared, so the wait passes at once if the same text was the
		// last one shown.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JsonObject planting(int id) {
		// Looks up a planting by relationshipId; get() throws if no planting has that id.
		return stub.plantings().stream().filter(p -> p.get("relationshipId").getAsInt() == id).findFirst().get();
	}

	@Test
	public void eachPageOpensItsUrlWithTheSession() {
		TestSupport.login();
		assertEquals(Urls.newsInfoPage(3), url(open(WebNewsInfo.class, new Intent().putExtra("id", 3))));
		assertEquals(Urls.plantInfoPage(2), url(open(WebPlantInfo.class, new Intent().putExtra("id", 2))));
		assertEquals(Urls.pointsPage(), url(open(WebPoints.class, new Intent())));
		WebStoreItem item = open(WebStoreItem.class, new Intent().putExtra("id", "1").putExtra("selectType", "JF"));
		assertEquals(Urls.storeItemPage("1", "JF"), url(item));
		assertTrue(web(item).getSettings().getJavaScriptEnabled());
		// The session cookie must carry the id that login saved.
		assertTrue(CookieManager.getInstance().getCookie(Urls.pointsPage())
				.contains("JSESSIONID=" + AppContext.getInstance().GetCookie()));
	}

	@Test
	public void textsDialogsScreensAndPhone() {
		// Not logged in: these calls work without a session.
		WebPoints page = open(WebPoints.class, new Intent());
		android(page).makeText("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		android(page).alert("请稍后再试");
		assertEquals("请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		android(page).callPhone("13000000000");
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13000000000", dial.getDataString());

		android(page).startActivity(WebNewsInfo.class.getName(), false);
		assertEquals(WebNewsInfo.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertFalse(page.isFinishing());
		// With true, the interface also finishes the current page after starting the new one.
		android(page).startActivity(LoginActivity.class.getName(), true);
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void plantingPageShowsFlowsAndSavesChanges() {
		TestSupport.login();
		WebPlantInfo page = open(WebPlantInfo.class, new Intent().putExtra("id", 2));
		android(page).getALLPlantingFlowByVarietyId("2");
		// Flows come back as a showFlows([...]) call. Planting 2's list includes 搭架 and excludes
		// 定植.
		TestSupport.waitUntil(() -> url(page).startsWith("javascript:showFlows(["));
		assertTrue(url(page).contains("\"plantingFlowName\":\"搭架\""));
		assertFalse(url(page).contains("定植"));

		android(page).finishChild("202");
		toast("流程已完成");
		assertEquals("javascript:showMessage('流程已完成')", url(page));
		// Step 202 is the second flow of planting 2, now marked YWC.
		JsonObject step = planting(2).getAsJsonArray("userPlantingFlowList").get(1).getAsJsonObject();
		assertEquals("YWC", step.get("status").getAsString());

		android(page).saveRemind("N");
		toast("提醒设置成功");
		android(page).updateRemindTime("6", "5");
		toast("提醒时间修改成功");
		android(page).updateStartTime("2016-10-01", 2);
		toast("开始时间修改成功");
		JsonObject p = planting(2);
		assertEquals("N", p.get("reminderStatus").getAsString());
		// Hour "6" and minute "5" are stored zero-padded as 06:05.
		assertEquals("06:05", p.get("reminderTime").getAsString());
		assertEquals("2016-10-01", p.get("startTimeStr").getAsString());
		assertEquals(2, p.get("plantingFlowNumber").getAsInt());
	}

	@Test
	public void accountAndMessageFromThePointsPage() {
		TestSupport.login();
		WebPoints page = open(WebPoints.class, new Intent());
		android(page).updateUserInfo("realName", "李四");
		toast("修改成功");
		assertEquals("李四", stub.user("13800138000").get("realName").getAsString());

		android(page).updatePass("123456", "654321", "654321");
		toast("密码修改成功");
		assertEquals("654321", stub.user("13800138000").get("password").getAsString());

		android(page).addUserMessage("何时回购？");
		toast("留言成功");
		assertEquals("javascript:showMessage('留言成功')", url(page));
		assertEquals("何时回购？", stub.messages().get(0).get("msg").getAsString());
	}

	@Test
	public void storeListsGoodsAndOpensOne() {
		WebPoints page = open(WebPoints.class, new Intent());
		android(page).loadGoodsList("JF");
		TestSupport.waitUntil(() -> url(page).startsWith("javascript:showGoods(["));
		// The JF list has 有机肥 and 园艺剪 but not 番茄种苗.
		assertTrue(url(page).contains("有机肥") && url(page).contains("园艺剪"));
		assertFalse(url(page).contains("番茄种苗"));

		android(page).toShopInfo("2", "JF");
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The intent from toShopInfo, reopened, loads the same store item page.
		assertEquals(Urls.storeItemPage("2", "JF"), url(open(WebStoreItem.class, intent)));
	}

	@Test
	public void errorsShowTheServersAnswerAndChangeNothing() {
		WebPlantInfo plant = open(WebPlantInfo.class, new Intent().putExtra("id", 2));
		// Before login, the server refuses the call and the planting keeps its Y reminder.
		android(plant).saveRemind("N");
		toast("无效的用户!请重新登录");
		assertEquals("Y", planting(2).get("reminderStatus").getAsString());

		TestSupport.login();
		WebPoints page = open(WebPoints.class, new Intent());
		android(page).updatePass("000000", "654321", "654321");
		toast("原密码错误");
		android(page).updatePass("123456", "654321", "654322");
		toast("两次输入的密码不一致");
		assertEquals("123456", stub.user("13800138000").get("password").getAsString());

		// The planting page was opened before login, but an unknown step still gets the server's
		// error and loads no script.
		android(plant).finishChild("999");
		toast("找不到记录");
		assertFalse(url(plant).startsWith("javascript:"));
	}
}
