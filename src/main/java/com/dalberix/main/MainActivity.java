/*
 * Fragment with a three-tab bottom bar that switches child fragments inside home_fl. Each tab's
 * layout and icon both call setTabSelection, which resets all tab icons and colours, hides every
 * fragment already created, then highlights the chosen tab and either creates its fragment on
 * first use or shows the existing one, all in one transaction. Fragments are created lazily, so a
 * tab never opened has no instance. appExit and the handler together implement a
 * press-twice-to-exit window.
 */
package com.dalberix.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalberix.main.fragment.ArticleFragment;
import com.dalberix.main.fragment.BuyBackFragment;
import com.dalberix.main.fragment.FlowFragment;

/**
 * Fragment主页面
 */

public class MainActivity extends Fragment implements View.OnClickListener {
	private LinearLayout id_news_ll, id_read_ll,
			id_va_ll;
	private ImageView newsIv, readIv, vaIv;
	private TextView newsTv, readTv, vaTv;

	Button btn_cancel;
	Button btn_ok;

	private FragmentManager fragmentManager;

	// 再按一次返回键退出的标识
	private boolean isAppExit;
	public static final int APPEXIT = -1;

	protected int width;

	private FlowFragment flowFragment;
	private BuyBackFragment buyBackFragment;
	private ArticleFragment articleFragment;

	// 标签
	private String tag = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		id_news_ll = (LinearLayout) view.findViewById(R.id.id_news_ll);
		id_read_ll = (LinearLayout) view.findViewById(R.id.id_read_ll);
		id_va_ll = (LinearLayout) view.findViewById(R.id.id_va_ll);
		id_news_ll.setOnClickListener(this);
		id_read_ll.setOnClickListener(this);
		id_va_ll.setOnClickListener(this);
		newsIv = (ImageView) view.findViewById(R.id.id_news_iv);
		readIv = (ImageView) view.findViewById(R.id.id_read_iv);
		vaIv = (ImageView) view.findViewById(R.id.id_va_iv);
		newsTv = (TextView) view.findViewById(R.id.id_news_tv);
		readTv = (TextView) view.findViewById(R.id.id_read_tv);
		vaTv = (TextView) view.findViewById(R.id.id_va_tv);
		newsIv.setOnClickListener(this);
		readIv.setOnClickListener(this);
		vaIv.setOnClickListener(this);

		// 初始化界面
		fragmentManager = getChildFragmentManager(); // the tab pages sit in this fragment's own view
		// Must run after the views and fragmentManager are assigned, because it updates the tab
		// views and starts a transaction.
		setTabSelection(0);

		return view;
	}

	private void setTabSelection(int index) {
		// 清除掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// An index outside 0 to 2 still clears the highlight and hides all fragments, then commits
		// with nothing shown.
		switch (index) {
		case 0:
			tag = "0";
			// 改变选中tab的图片和文字颜色
			newsIv.setBackgroundResource(R.drawable.tab_ic1_p_2x);
			newsTv.setTextColor(getResources().getColor(R.color.color_eb413d));

			if (flowFragment == null) {
				// 如果flowFragment为空，则创建一个并添加到界面上
				flowFragment = new FlowFragment();
				transaction.add(R.id.home_fl, flowFragment);
			} else {
				// 如果flowFragment不为空，则直接将它显示出来
				transaction.show(flowFragment);
			}
			break;
		case 1:
			tag = "1";
			// 改变选中tab的图片和文字颜色
			readIv.setBackgroundResource(R.drawable.tab_ic2_p_2x);
			readTv.setTextColor(getResources().getColor(R.color.color_eb413d));
			if (buyBackFragment == null) {
				// 如果buyBackFragment为空，则创建一个并添加到界面上
				buyBackFragment = new BuyBackFragment();
				transaction.add(R.id.home_fl, buyBackFragment);
			} else {
				// 如果buyBackFragment不为空，则直接将它显示出来
				transaction.show(buyBackFragment);
			}
			break;
		case 2: {
			tag = "2";
			// 改变选中tab的图片和文字颜色
			vaIv.setBackgroundResource(R.drawable.tab_ic3_p_2x);
			vaTv.setTextColor(getResources().getColor(R.color.color_eb413d));
			if (articleFragment == null) {
				articleFragment = new ArticleFragment();
				transaction.add(R.id.home_fl, articleFragment);
			} else {
				transaction.show(articleFragment);
			}
		}
			break;

		default:
			break;
		}
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// Both the tab layout and its icon map to the same index, since the icon has its own click
		// listener and would otherwise consume the tap.
		switch (v.getId()) {
		case R.id.id_news_ll:
			setTabSelection(0);
			break;
		case R.id.id_news_iv:
			setTabSelection(0);
			break;
		case R.id.id_read_ll:
			setTabSelection(1);
			break;
		case R.id.id_read_iv:
			setTabSelection(1);
			break;
		case R.id.id_va_ll:
			setTabSelection(2);
			break;
		case R.id.id_va_iv:
			setTabSelection(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks skip tabs whose fragment has not been created yet.
		if (flowFragment != null) {
			transaction.hide(flowFragment);
		}
		if (buyBackFragment != null) {
			transaction.hide(buyBackFragment);
		}

		if (articleFragment != null) {
			transaction.hide(articleFragment);
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	@SuppressWarnings("deprecation")
	private void clearSelection() {
		newsIv.setBackgroundResource(R.drawable.tab_ic1_n_2x);
		readIv.setBackgroundResource(R.drawable.tab_ic2_n_2x);
		vaIv.setBackgroundResource(R.drawable.tab_ic3_n_2x);
		newsTv.setTextColor(getResources().getColor(R.color.color_aaaaaa));
		readTv.setTextColor(getResources().getColor(R.color.color_aaaaaa));
		vaTv.setTextColor(getResources().getColor(R.color.color_aaaaaa));
	}

	/**
	 * Handler bound to the looper of the thread that creates this fragment; only APPEXIT has an
	 * effect, clearing the exit flag.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case APPEXIT: {
				isAppExit = false;
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Press-twice logic: the first call sets isAppExit, toasts and schedules APPEXIT in 2000 ms; a
	 * second call before that message arrives ends the process with System.exit(0), while a call
	 * after it starts the cycle again. E.g. presses at 0 s and 1.5 s exit; presses at 0 s and 2.5
	 * s only toast twice.
	 */
	public void appExit() {
		if (!isAppExit) {
			isAppExit = true;
			Toast.makeText(getActivity(), "再按一次,退出应用", Toast.LENGTH_SHORT)
					.show();
			handler.sendEmptyMessageDelayed(APPEXIT, 2000);
		} else {

			System.exit(0);
		}
	}

	String str;

	/**
	 * 用浏览器打开链接
	 */
	private void startUrl(String url) {
		// Opens the URL with any app that handles ACTION_VIEW for it, typically a browser;
		// startActivity throws if no such app exists.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
