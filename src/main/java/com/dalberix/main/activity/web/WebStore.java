/*
 * Fetches the goods list for a selection type and passes its rows, parsed as ShopModel, to the
 * page function showGoods.
 */
package com.dalberix.main.activity.web;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.ShopModel;
import com.dalberix.main.utils.Urls;

/**
 * 网页接口的商城：商品列表交给网页显示
 */
public class WebStore {

	public void loadGoodsList(Context context, String selectType) {
		WebPage.rows(context, Urls.loadGoodsList(selectType),
				new TypeToken<OutputModel<ShopModel>>(){}.getType(), "showGoods");
	}
}
