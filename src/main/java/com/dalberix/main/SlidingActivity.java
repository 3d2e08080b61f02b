/*
 * Hosts the main screen as a fragment in the content frame and the MeFragment panel in a
 * right-side drawer. It registers itself with AppManager, so finishToHome keeps it. Back first
 * closes an open drawer; otherwise it goes to the main fragment's appExit.
 */
package com.dalberix.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Window;

import com.dalberix.main.app.AppManager;
import com.dalberix.main.fragment.MeFragment;

/**
 * 启动页面：中间是MainActivity（三个标签页），右侧抽屉是个人中心MeFragment。
 */
public class SlidingActivity extends FragmentActivity {

	private DrawerLayout drawerLayout;
	private MainActivity mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_sliding);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mainFragment = new MainActivity();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, mainFragment)
				.add(R.id.right_frame, new MeFragment()) // 每个页面一个：登录后会再打开一个本页面
				.commit();
	}

	/**
	 * 打开右侧的个人中心
	 */
	public void showRight() {
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	@Override
	public void onBackPressed() {
		// 个人中心打开时先关闭它，否则按两次返回键退出
		if (drawerLayout.isDrawerVisible(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			mainFragment.appExit();
		}
	}
}
