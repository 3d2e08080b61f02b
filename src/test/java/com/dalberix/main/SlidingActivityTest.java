/*
 * Launches SlidingActivity under Robolectric against the StubServer and drives its three tab
 * pages, banners, lists and right-hand drawer through clicks, synthetic touches and main-looper
 * idling. setUp gives each test a freshly reset server. Most tests then log the seed user in
 * before start(), because the flow page needs a session. Helpers such as page, flowList, tab and
 * settledDrawer find views under home_fl and advance the looper. Server answers do not arrive at
 * once, so tests wait through TestSupport.waitUntil. tearDown waits until every opened list is
 * answered before destroying the activity.
 */
package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalberix.main.activity.web.WebNewsInfo;
import com.dalberix.main.activity.web.WebPlantInfo;
import com.dalberix.main.activity.web.WebPoints;
import com.dalberix.main.domain.ArticleModel;
import com.dalberix.main.domain.FlowModel;
import com.dalberix.main.fragment.BuyBack_MayApplyFinishFragment;
import com.dalberix.main.fragment.BuyBack_MayApplyFragment;
import com.dalberix.main.fragment.BuyBack_MayApplyIngFragment;
import com.dalberix.main.view.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The launcher as Robolectric starts it: the main screen, its three tabs and the profile panel. */
@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {
	/**
	 * Holds the seed data that tests edit (plantings, articles) before a pull-to-refresh; the
	 * edits apply to the next request.
	 */
	private StubServer stub;
	/**
	 * Stays null until start() runs. Tests that destroy the screen themselves set it back to null
	 * so tearDown skips them.
	 */
	private ActivityController<SlidingActivity> controller;
	private SlidingActivity main;

	@Before
	public void setUp() {
		// This is the first server() call in each test's Application, so it resets the stub and
		// clears the preferences; it must come before TestSupport.login().
		stub = TestSupport.server();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			if (!main.isFinishing()) { // no answer may reach a later test's looper
				// answered walks the whole home_fl tree, so every page that tab() opened must have
				// its lists filled or hidden first.
				TestSupport.waitUntil(() -> answered(main.findViewById(R.id.home_fl)));
			}
			// the tab pages keep static fragments: destroying the activity frees them for the next test
			controller.pause().stop().destroy();
		}
	}

	/** Every list on the opened pages has its rows or its retry bar. */
	private static boolean answered(View view) {
		// A list counts as answered once its adapter is set (rows arrived) or once it is GONE,
		// which is how the network-error path hides it behind the retry bar.
		if (view instanceof XListView) {
			return ((XListView) view).getAdapter() != null || view.getVisibility() == View.GONE;
		}
		// Leaves that are not ViewGroups skip the loop and count as answered. Groups recurse
		// depth-first and stop at the first unanswered child, so a page with no XListView is
		// answered.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (!answered(((ViewGroup) view).getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	private void start() {
		// setup() takes the activity through create, start and resume, which builds the flow page
		// and sends its first request.
		controller = Robolectric.buildActivity(SlidingActivity.class).setup();
		main = controller.get();
	}

	/** Page of tab i: 0 flow, 1 buy-back, 2 article (in the order they were opened). */
	private View page(int i) {
		// getChildAt returns null past the last child, so page(i) is null for a tab not yet
		// opened. Indexes follow opening order, not tab order.
		return ((ViewGroup) main.findViewById(R.id.home_fl)).getChildAt(i);
	}

	private XListView flowList() {
		return (XListView) page(0).findViewById(R.id.newshoplist);
	}

	private void tab(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the page and its layout
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String next() {
		// Each call consumes the intent it returns, so successive calls see successive starts;
		// null means nothing else was started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Lets the drawer finish its slide (the host does not draw, so its scroller is driven by hand). */
	private DrawerLayout settledDrawer() {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Gives 30 steps of 20 ms (600 ms of looper time). After each step, computeScroll advances
		// the drawer's settle animation by hand.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		idle();
		return drawer;
	}

	private static void pull(XListView list, int dy) {
		// All three events share down time t, and y moves from 10 to 10+dy. In these tests a dy of
		// 120 releases a refresh and a dy of 30 does not.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	private List<Object> flowRows() {
		ListAdapter adapter = flowList().getAdapter();
		List<Object> rows = new ArrayList<>();
		// Starts at position 2 to skip the pull-to-refresh header (0) and the totals header (1).
		for (int i = 2; i < adapter.getCount(); i++) {
			FlowModel m = (FlowModel) adapter.getItem(i);
			// Section rows have a group above 0 and are recorded as that number; planting rows are
			// recorded as "title state progress", for example 1, "番茄 未开始 0/3".
			rows.add(m.getGroup() > 0 ? m.getGroup() : m.getTitle() + " " + m.getState() + " " + m.getProgress());
		}
		return rows;
	}

	@Test
	public void launcherShowsTheFlowTabFirstAndKeepsTheProfileInTheRightPanel() {
		TestSupport.login();
		start();
		// Right after launch, only the flow page has been added to home_fl.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.home_fl)).getChildCount());
		assertTrue(flowList().isShown());
		assertEquals(main.getResources().getColor(R.color.color_eb413d),
				((TextView) main.findViewById(R.id.id_news_tv)).getCurrentTextColor());
		View panel = main.findViewById(R.id.right_frame);
		assertTrue(panel.findViewById(R.id.my_set) != null);
		// The drawer is settled first, so this checks that the panel stays closed rather than
		// reading it mid-slide.
		assertFalse(settledDrawer().isDrawerVisible(Gravity.RIGHT));
		TestSupport.waitUntil(() -> flowList().getAdapter() != null);
	}

	@Test
	public void eachTabsLayoutOrIconShowsItsPageAndMarksIt() {
		TestSupport.login();
		start();
		// Each pair is {clicked view id, expected page index}, covering the layout and the icon of
		// every tab. read is opened before va, so page(1) is buy-back and page(2) is the article
		// page, matching the expected indexes.
		int[][] tabs = { { R.id.id_read_ll, 1 }, { R.id.id_va_iv, 2 }, { R.id.id_news_iv, 0 }, { R.id.id_va_ll, 2 },
				{ R.id.id_read_iv, 1 }, { R.id.id_news_ll, 0 } };
		int[] texts = { R.id.id_news_tv, R.id.id_read_tv, R.id.id_va_tv };
		int[] icons = { R.id.id_news_iv, R.id.id_read_iv, R.id.id_va_iv };
		int[] marked = { R.drawable.tab_ic1_p_2x, R.drawable.tab_ic2_p_2x, R.drawable.tab_ic3_p_2x };
		int[] plain = { R.drawable.tab_ic1_n_2x, R.drawable.tab_ic2_n_2x, R.drawable.tab_ic3_n_2x };
		for (int[] t : tabs) {
			tab(t[0]);
			for (int i = 0; i < 3; i++) {
				// For a tab not yet opened, page(i) is null and the result is false, which matches
				// every index except the expected one.
				assertEquals(i == t[1], page(i) != null && page(i).isShown()); // a page is made on its first opening
				assertEquals(main.getResources().getColor(i == t[1] ? R.color.color_eb413d : R.color.color_aaaaaa),
						((TextView) main.findViewById(texts[i])).getCurrentTextColor());
				// getCreatedFromResId gives the drawable resource the icon's background came from,
				// so marked and plain icons can be told apart.
				assertEquals(i == t[1] ? marked[i] : plain[i],
						shadowOf(main.findViewById(icons[i]).getBackground()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		TestSupport.login();
		start();
		TestSupport.waitUntil(() -> flowList().getAdapter() != null);
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, and checkExit turns System.exit into a
		// SecurityException the test can catch. The previous manager is put back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onBackPressed();
			assertEquals("再按一次,退出应用", ShadowToast.getTextOfLatestToast());
			// 2100 ms passes the two-second window, so the next Back only shows the toast again,
			// making two toasts in all.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // too late: starts over
			main.onBackPressed();
			assertEquals(2, ShadowToast.shownToastCount());
			// This Back falls within two seconds of the previous one, so the app exits and the
			// exception skips the fail call.
			main.onBackPressed();
			fail("the second Back should exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void homeButtonOfEachTabOpensTheProfilePanelAndBackClosesIt() {
		TestSupport.login();
		start();
		int[] tabs = { R.id.id_news_ll, R.id.id_read_ll, R.id.id_va_ll };
		for (int i = 0; i < 3; i++) {
			tab(tabs[i]);
			page(i).findViewById(R.id.home_btn).performClick();
			assertTrue(settledDrawer().isDrawerOpen(Gravity.RIGHT));
			// With the drawer open, Back only closes it and does not count toward exiting; the
			// final assertion checks that the exit toast never appeared.
			main.onBackPressed();
			assertFalse(settledDrawer().isDrawerVisible(Gravity.RIGHT));
		}
		assertFalse(ShadowToast.showedToast("再按一次,退出应用"));
	}

	@Test
	public void phoneButtonOfEachTabCallsTheHotline() {
		TestSupport.login();
		start();
		int[] tabs = { R.id.id_news_ll, R.id.id_read_ll, R.id.id_va_ll };
		for (int i = 0; i < 3; i++) {
			tab(tabs[i]);
			page(i).findViewById(R.id.phone).performClick();
			Intent call = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13000000000", call.getDataString());
		}
	}

	@Test
	public void flowPageShowsTotalsCreditAndThreeSectionsAndPullRefreshes() {
		TestSupport.login();
		start();
		TestSupport.waitUntil(() -> flowList().getAdapter() != null);
		// Position 1 is the totals header. This view is fetched once and read again after both
		// reloads below.
		View header = flowList().getAdapter().getView(1, null, flowList()); // the totals header
		assertEquals("3", text(header, R.id.tv_zlcs));
		assertEquals("12", text(header, R.id.tv_zjf)); // credit 12.7 shown whole
		assertEquals("累计完成流程      1", text(header, R.id.tv_ljwclc));
		assertEquals("总未完成流程     2", text(header, R.id.tv_zwclc));
		// In the seed data each planting sits under its own section 1, 2 and 3.
		assertEquals(List.of(1, "番茄 未开始 0/3", 2, "黄瓜 进行中 1/3", 3, "辣椒 已完成 2/2"), flowRows());

		// pulling down past the top reloads; a short pull does not
		stub.plantings().get(0).addProperty("status", "JXZ");
		stub.plantings().get(0).addProperty("statusStr", "进行中");
		ListAdapter before = flowList().getAdapter();
		// A 30 px pull does not pass the refresh threshold, so the adapter object stays the same.
		pull(flowList(), 30);
		idle();
		// Compares identity: a reload installs a new adapter, which is what the next wait detects.
		assertTrue(before == flowList().getAdapter());
		pull(flowList(), 120);
		TestSupport.waitUntil(() -> flowList().getAdapter() != before);
		// After the status change, 番茄 is listed under section 2 before 黄瓜.
		assertEquals(List.of(1, 2, "番茄 进行中 0/3", "黄瓜 进行中 1/3", 3, "辣椒 已完成 2/2"), flowRows());
		// After the refresh, the pull header returns to its idle hint.
		assertEquals("下拉刷新", text(flowList().getAdapter().getView(0, null, flowList()), R.id.xlistview_header_hint_textview));

		// no plantings: the three section rows stay
		for (JsonObject planting : stub.plantings()) {
			// Moving every planting to another user empties the logged-in user's list.
			planting.addProperty("userId", "1002");
		}
		ListAdapter full = flowList().getAdapter();
		pull(flowList(), 120);
		TestSupport.waitUntil(() -> flowList().getAdapter() != full);
		assertEquals(List.of(1, 2, 3), flowRows());
		// header is the view fetched before both reloads, so the totals header is one view that
		// each load updates in place.
		assertEquals("0", text(header, R.id.tv_zlcs));
	}

	@Test
	public void notLoggedInTheFlowPageOpensLogin() {
		start();
		// Without a session, the flow page finishes the activity and starts LoginActivity.
		TestSupport.waitUntil(main::isFinishing);
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void anAnswerAfterTheScreenIsGoneOpensNothing() {
		synchronized (stub) { // the server answers once the screen is gone
			start();
			controller.pause().stop().destroy();
		}
		// The activity is already destroyed, so tearDown must skip it.
		controller = null;
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer is in
		// Even an answer that would lead to login starts nothing once the screen is gone.
		assertNull(next());
	}

	@Test
	public void aNetworkErrorShowsTheRetryBarWhichReloads() throws Exception {
		TestSupport.login();
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 yields a free port. Closing the socket leaves nothing listening there, so
		// proxied requests are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		View retry;
		try {
			start();
			retry = page(0).findViewById(R.id.rl_till);
			TestSupport.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, flowList().getVisibility());
			assertEquals("网络加载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		} finally {
			// The port is restored before the retry, so the retry click reaches the stub again.
			System.setProperty("http.proxyPort", port);
		}
		retry.performClick();
		TestSupport.waitUntil(() -> flowList().getAdapter() != null);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, flowList().getVisibility());
	}

	@Test
	public void aPlantingRowOpensItsPageAndTheHeaderRowsOpenPoints() {
		TestSupport.login();
		start();
		TestSupport.waitUntil(() -> flowList().getAdapter() != null);
		XListView list = flowList();
		for (int position = 0; position < 2; position++) { // pull-to-refresh header, totals header
			// The click passes a null view; only the position matters.
			list.performItemClick(null, position, 0);
			assertEquals(WebPoints.class.getName(), next());
		}
		list.performItemClick(null, 2, 0); // section row: nothing
		assertNull(next());
		// With the seed rows, position 2 is section 1, 3 is 番茄, 4 is section 2 and 5 is 黄瓜, which
		// has id 2.
		list.performItemClick(null, 5, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebPlantInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("id", 0)); // 黄瓜
	}

	@Test
	public void bannersShowTheServersImagesAndTurnEveryThreeSecondsWrappingToTheFirst() {
		TestSupport.login();
		start();
		tab(R.id.id_read_ll);
		tab(R.id.id_va_ll);
		for (int i = 1; i < 3; i++) {
			final ViewPager banner = (ViewPager) page(i).findViewById(R.id.vp_news);
			assertEquals(4, banner.getAdapter().getCount());
			TestSupport.waitUntil(() -> banner.getChildCount() > 0
					&& ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
			// Starting at item 2 of 4, three 3-second steps give 3, then wrap to 0, then 1.
			banner.setCurrentItem(2);
		}
		for (int expected : new int[] { 3, 0, 1 }) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			for (int i = 1; i < 3; i++) {
				assertEquals(expected, ((ViewPager) page(i).findViewById(R.id.vp_news)).getCurrentItem());
			}
		}
		ViewPager[] banners = { (ViewPager) page(1).findViewById(R.id.vp_news), (ViewPager) page(2).findViewById(R.id.vp_news) };
		// After the destroy, another 3 s leaves both banners on item 1, which shows their timers
		// stopped.
		tearDown(); // the banners stop with their screen
		controller = null;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (ViewPager banner : banners) {
			assertEquals(1, banner.getCurrentItem());
		}
	}

	@Test
	public void buyBackListsTheUsersRecordsByState() {
		TestSupport.login();
		start();
		tab(R.id.id_read_ll);
		ViewPager pager = (ViewPager) page(1).findViewById(R.id.fragment_viwepager);
		assertEquals("申请中", pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(1); // all three pages are instantiated
		idle();
		// getInstance returns the fragments held statically, so their views are read only after
		// the pager has instantiated them.
		View[] pages = { BuyBack_MayApplyFragment.getInstance().getView(),
				BuyBack_MayApplyIngFragment.getInstance().getView(), BuyBack_MayApplyFinishFragment.getInstance().getView() };
		// Expected row per page, in order: may apply, applying, finished.
		String[][] rows = { { "番茄", "2016-12-20", "数量：0扎" }, { "黄瓜", "2016-11-15", "数量：60扎" },
				{ "辣椒", "2016-08-01", "数量：30扎" } };
		for (int i = 0; i < 3; i++) {
			final XListView list = (XListView) pages[i].findViewById(R.id.listView);
			TestSupport.waitUntil(() -> list.getAdapter() != null);
			assertEquals(2, list.getAdapter().getCount()); // its header and one record
			View row = list.getAdapter().getView(1, null, list);
			assertEquals(rows[i][0], text(row, R.id.title));
			assertEquals(rows[i][1], text(row, R.id.time));
			assertEquals(rows[i][2], text(row, R.id.amount));
		}
	}

	/** The article lists of the article page's pager, each as the set of its titles. */
	private Set<List<String>> articleLists() {
		ViewGroup pager = (ViewGroup) page(2).findViewById(R.id.fragment_viwepager);
		Set<List<String>> lists = new HashSet<>();
		// Only instantiated pages are children of the pager, and their child order need not follow
		// page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListAdapter adapter = ((XListView) pager.getChildAt(i).findViewById(R.id.listView)).getAdapter();
			List<String> titles = new ArrayList<>();
			// Starts at 1 to skip the list header; a list with no adapter yet gives an empty title
			// list.
			for (int j = 1; adapter != null && j < adapter.getCount(); j++) {
				titles.add(((ArticleModel) adapter.getItem(j)).getTitle());
			}
			// A set is used so the comparison ignores the order of the pager's children.
			lists.add(titles);
		}
		return lists;
	}

	@Test
	public void articlePagesListTheirTypesBesideTheBuyBackPagerAndRefresh() {
		TestSupport.login();
		start();
		// Only the article page is searched below, so the buy-back pager with the same id is not
		// found.
		tab(R.id.id_read_ll); // the buy-back pager has the same id in the same activity
		tab(R.id.id_va_ll);
		ViewPager pager = (ViewPager) page(2).findViewById(R.id.fragment_viwepager);
		assertEquals("热门", pager.getAdapter().getPageTitle(0));
		assertEquals("图片", pager.getAdapter().getPageTitle(2));
		pager.setCurrentItem(1); // all three pages are instantiated
		idle();
		final Set<List<String>> expected = Set.of(List.of("番茄高产种植要点", "黄瓜病虫害防治"), List.of("秋季种植节报名"),
				List.of("丰收图集"));
		TestSupport.waitUntil(() -> expected.equals(articleLists()));

		// Index 3 is the picture article whose title appears in the third expected list.
		stub.articles().get(3).addProperty("title", "新图集");
		for (int i = 0; i < pager.getChildCount(); i++) {
			pull((XListView) pager.getChildAt(i).findViewById(R.id.listView), 120);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the article pages refresh 10 ms later
		final Set<List<String>> refreshed = Set.of(List.of("番茄高产种植要点", "黄瓜病虫害防治"), List.of("秋季种植节报名"),
				List.of("新图集"));
		TestSupport.waitUntil(() -> refreshed.equals(articleLists()));
	}

	@Test
	public void tappingAnArticleOpensItsPage() {
		TestSupport.login();
		start();
		tab(R.id.id_va_ll);
		// Only the article tab is opened here, so the article page is page(1).
		final XListView list = (XListView) ((ViewPager) page(1).findViewById(R.id.fragment_viwepager)).getChildAt(0)
				.findViewById(R.id.listView);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		// Position 1 is the first article, right after the list header.
		int id = ((ArticleModel) list.getAdapter().getItem(1)).getArticleId();
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebNewsInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getIntExtra("id", 0));
	}

	@Test
	public void anArticleStillOpensAfterARefreshTheServerFailed() {
		TestSupport.login();
		start();
		tab(R.id.id_va_ll);
		ViewPager pager = (ViewPager) page(1).findViewById(R.id.fragment_viwepager);
		pager.setCurrentItem(1); // all three pages are instantiated
		idle();
		// Waits until all three lists are filled before the server is made to fail.
		TestSupport.waitUntil(() -> answered(pager));
		stub.articles().get(0).add("type", new JsonArray()); // the server fails: code 505, no rows
		for (int i = 0; i < 3; i++) {
			XListView list = (XListView) pager.getChildAt(i).findViewById(R.id.listView);
			// This is the article shown before the refresh; the click after the failed refresh
			// must still open it.
			ArticleModel shown = (ArticleModel) list.getAdapter().getItem(1);
			pull(list, 120);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the refresh starts 10 ms later
			TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer is in
			list.performItemClick(null, 1, 0);
			assertEquals(shown.getArticleId(), shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
		}
	}

	@Test
	public void profilePanelLoggedOutIsBlankAndLeadsToLogin() {
		start();
		TestSupport.waitUntil(main::isFinishing); // the flow page's "not logged in"
		// Consumes the LoginActivity start, so the next() calls below see only the panel's starts.
		next();
		View panel = main.findViewById(R.id.right_frame);
		assertEquals(View.GONE, panel.findViewById(R.id.my_info).getVisibility());
		for (int id : new int[] { R.id.my_nick, R.id.my_name, R.id.my_photo, R.id.my_gold, R.id.my_id }) {
			assertEquals("", text(panel, id));
		}
		for (int id : new int[] { R.id.my_set, R.id.my_re_seed }) {
			// Both entries open login when no user is saved.
			panel.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), next());
		}
	}
}
