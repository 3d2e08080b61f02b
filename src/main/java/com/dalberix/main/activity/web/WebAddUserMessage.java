/*
 * Posts a user message through WebPage.send and shows the given text on success.
 */
package com.dalberix.main.activity.web;

import android.content.Context;

import com.dalberix.main.utils.Urls;

/**
 * 网页接口的客户留言
 */
public class WebAddUserMessage {

	public void addUserMessage(Context context, String msg) {
		WebPage.send(context, Urls.addUserMessage(msg), "留言成功");
	}
}
