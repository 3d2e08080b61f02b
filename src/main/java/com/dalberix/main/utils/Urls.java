/*
 * Builds every server endpoint URL from one base plus a path, adding arguments as query
 * parameters. Each public method names one endpoint and its parameters in a fixed key order.
 */
package com.dalberix.main.utils;

import android.net.Uri;

/**
 * 服务器接口地址
 */
public class Urls {
	/**
	 * Every endpoint path is appended directly to this base, so the base must end with a slash.
	 */
	public static final String HOST = "http://203.0.113.10:8080/app/";

	private static String url(String path, String... keyValues) {
		Uri.Builder builder = Uri.parse(HOST + path).buildUpon();
		// Arguments are read as key, value pairs; the i + 1 < length test drops a trailing key
		// that has no value, so three strings give one parameter.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// appendQueryParameter percent-encodes both key and value, so spaces or Chinese text
			// in a message are sent encoded.
			builder.appendQueryParameter(keyValues[i], keyValues[i + 1]);
		}
		return builder.build().toString();
	}

	public static String login(String phone, String password) {
		return url("user/login.htm", "phone", phone, "password", password);
	}

	public static String checkPhone(String phone) {
		return url("user/checkPhone.htm", "phone", phone);
	}

	public static String getRegisterRandomCode(String phone) {
		return url("user/getRegisterRandomCode.htm", "phone", phone);
	}

	public static String register(String phone, String password, String code) {
		return url("user/register.htm", "phone", phone, "password", password, "code", code);
	}

	public static String forgetPassword(String phone, String password, String password2, String code) {
		return url("user/forgetPassword.htm", "phone", phone, "password", password, "password2", password2, "code", code);
	}

	public static String updateUserInfo(String key, String value) {
		return url("user/updateUserInfo.htm", "key", key, "value", value);
	}

	public static String updatePass(String oldPass, String newPass, String newPass2) {
		return url("user/updatePass.htm", "oldPass", oldPass, "newPass", newPass, "newPass2", newPass2);
	}

	public static String addUserMessage(String msg) {
		return url("user/addUserMessage.htm", "msg", msg);
	}

	public static String getHomeInfo() {
		// No pairs are passed, so the URL has no query string.
		return url("home/getHomeInfo.htm");
	}

	public static String getALLArticleByType(String type) {
		return url("article/getALLArticleByType.htm", "type", type);
	}

	public static String getALLRepurchaseByState(String applyState) {
		return url("repurchase/getALLRepurchaseByState.htm", "applyState", applyState);
	}

	public static String getALLPlantingFlowByVarietyId(String varietyId) {
		return url("planting/getALLPlantingFlowByVarietyId.htm", "varietyId", varietyId);
	}

	public static String finishChild(String cid) {
		return url("planting/finishChild.htm", "cid", cid);
	}

	public static String saveRemind(int relationshipId, String openStatus) {
		// Numbers are converted to decimal strings, because every query value is a string.
		return url("planting/saveRemind.htm", "relationshipId", String.valueOf(relationshipId), "openStatus", openStatus);
	}

	public static String updateRemindTime(int relationshipId, String hour, String min) {
		return url("planting/updateRemindTime.htm", "relationshipId", String.valueOf(relationshipId), "hour", hour, "min", min);
	}

	public static String updateStartTime(int relationshipId, String newTime, int kslc) {
		return url("planting/updateStartTime.htm", "relationshipId", String.valueOf(relationshipId), "newTime", newTime, "kslc", String.valueOf(kslc));
	}

	public static String loadGoodsList(String selectType) {
		return url("shop/loadGoodsList.htm", "selectType", selectType);
	}

	public static String newsInfoPage(int id) {
		// The web page routes use the key id for article ids and, in plantInfoPage, for
		// relationship ids.
		return url("web/newsInfo.htm", "id", String.valueOf(id));
	}

	public static String plantInfoPage(int relationshipId) {
		return url("web/plantInfo.htm", "id", String.valueOf(relationshipId));
	}

	public static String pointsPage() {
		return url("web/points.htm");
	}

	public static String storeItemPage(String id, String selectType) {
		return url("web/storeItem.htm", "id", id, "selectType", selectType);
	}
}
