/*
 * Opens the goods detail page through WebPage.open, passing the string extras id and selectType as
 * query parameters.
 */
package com.dalberix.main.activity.web;

import android.os.Bundle;

import com.dalberix.main.BaseActivity;
import com.dalberix.main.utils.Urls;

/**
 * 商品详情页面（extras "id"、"selectType"）
 */
public class WebStoreItem extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebPage.open(this, Urls.storeItemPage(getIntent().getStringExtra("id"), getIntent().getStringExtra("selectType")));
	}
}
