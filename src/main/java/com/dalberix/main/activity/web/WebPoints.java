/*
 * Opens the points page, which takes no parameters, in the shared web layout with the session
 * cookie.
 */
package com.dalberix.main.activity.web;

import android.os.Bundle;

import com.dalberix.main.BaseActivity;
import com.dalberix.main.utils.Urls;

/**
 * 积分页面（积分、商品、账户和留言）
 */
public class WebPoints extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebPage.open(this, Urls.pointsPage());
	}
}
