package com.dalberix.main.utils;

import com.dalberix.main.app.AppContext;

import org.xutils.http.RequestParams;

/**
 * 带登录会话(JSESSIONID)的请求参数
 */
public class xNetParams extends RequestParams {

	public xNetParams(String url) {
		super(url);
		addHeader("Cookie", "JSESSIONID=" + AppContext.getInstance().GetCookie());
	}
}
