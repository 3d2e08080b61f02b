/*
 * Shows the article page for the int extra id (0 when absent) in the shared web layout, with the
 * user's session cookie.
 */
package com.dalberix.main.activity.web;

import android.os.Bundle;

import com.dalberix.main.BaseActivity;
import com.dalberix.main.utils.Urls;

/**
 * 文章详情页面（extra "id"：文章编号）
 */
public class WebNewsInfo extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebPage.open(this, Urls.newsInfoPage(getIntent().getIntExtra("id", 0)));
	}
}
