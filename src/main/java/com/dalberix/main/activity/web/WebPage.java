/*
 * Shared helpers for web screens. open loads a server page into the web layout with the session
 * cookie and a JavaScript bridge named android. post sends a request whose JSON answer either
 * feeds a page function or shows a message. call looks up the WebView by id in the given context,
 * so rows and send only reach a page after open has set that layout in the same activity.
 */
package com.dalberix.main.activity.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalberix.main.R;
import com.dalberix.main.app.AppContext;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.utils.CustomToast;
import com.dalberix.main.utils.xNetParams;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 网页界面的公用代码：显示网页，网页接口的网络请求
 */
class WebPage {

	/**
	 * 显示网页（带登录状态），网页可调用 JavaScriptInterface（名称 android）
	 */
	static void open(Activity activity, String url) {
		activity.setContentView(R.layout.web);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptInterface(activity), "android");
		webView.setWebViewClient(new WebViewClient());
		// The cookie is set for the page URL before loading, so the first page request already
		// carries the app's session id.
		CookieManager.getInstance().setCookie(url, "JSESSIONID=" + AppContext.getInstance().GetCookie());
		webView.loadUrl(url);
	}

	/**
	 * 调用当前网页的 js 代码
	 */
	static void call(Context context, String js) {
		// The context must be the Activity that ran open; any other context fails the cast or
		// finds no WebView.
		WebView webView = (WebView) ((Activity) context).findViewById(R.id.webview);
		webView.loadUrl("javascript:" + js);
	}

	/**
	 * 获取列表数据，交给网页的 js 函数 jsFunction 显示
	 */
	static void rows(Context context, String url, Type type, String jsFunction) {
		post(context, url, type, null, jsFunction);
	}

	/**
	 * 提交数据，提示服务器的回答
	 */
	static void send(Context context, String url, String okText) {
		post(context, url, new TypeToken<OutputModel<Object>>(){}.getType(), okText, null);
	}

	private static void post(final Context context, String url, final Type type, final String okText, final String jsFunction) {
		x.http().post(new xNetParams(url), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The date format applies both when parsing the reply and when writing rows back
				// to JSON, so the page receives dates in the server's format.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				OutputModel<?> outputModel = gson.fromJson(result, type);
				// A server failure shows the server's text. On success, rows are passed as a JSON
				// array argument to jsFunction, e.g. showGoods([...]); for send, okText is toasted
				// and also passed to the page's showMessage.
				if (!outputModel.getMessageModel().IsSuccess()) {
					CustomToast.makeText(context, outputModel.getMessageModel().getMessageText(), 1000);
				} else if (jsFunction != null) {
					call(context, jsFunction + "(" + gson.toJson(outputModel.getRows()) + ")");
				} else {
					CustomToast.makeText(context, okText, 1000);
					call(context, "showMessage('" + okText + "')");
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				CustomToast.makeText(context, "网络加载失败，请检查网络后重试", 1000);
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
	}
}
