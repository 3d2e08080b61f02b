/*
 * Carries a result code and an optional message text. getMessageText maps the code to a default
 * Chinese text unless a non-blank text was set, which then wins. IsSuccess and IsNotLogin classify
 * the code.
 */
package com.dalberix.main.domain;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: MessageModel
 * @Description: 信息
 */
public class MessageModel {
	// 操作成功
	public static final int SUCCESS = 0;
	// 无效的用户
	public static final int ERROR_INVALID_USER = 101;
	// 无效的参数
	public static final int ERROR_INVALID_PARAMETER = 102;
	// 找不到记录
	public static final int ERROR_NO_RECORD = 103;
	// 数据已存在
	public static final int ERROR_ALREADY_EXISTS = 104;

	// 505 系统异常
	public static final int SYSTEM_EXCEPTION = 505;
	// 错误
	public static final int ERROR = 506;

	// 信息代码
	private int code = SUCCESS;
	// 信息文本
	private String messageText;

	/**
	 * Example: code 103 with no text gives "找不到记录!", while code 506 has no case and falls to
	 * "error". isBlank treats null, "" and whitespace-only as blank.
	 */
	private String switchMessageByCode(int code) {
		String message = "";
		switch (code) {
		case SUCCESS:
			message = "成功!";
			break;
		case ERROR_INVALID_USER:
			message = "无效的用户!请重新登录";
			break;
		case ERROR_INVALID_PARAMETER:
			message = "无效的参数!";
			break;
		case ERROR_NO_RECORD:
			message = "找不到记录!";
			break;
		case SYSTEM_EXCEPTION:
			message = "系统异常!";
			break;
		case ERROR_ALREADY_EXISTS:
			message = "数据已存在!";
			break;
		default:
			message = "error";
			break;
		}

		if (!StringUtils.isBlank(this.messageText)) {
			message = this.messageText;
		}

		return message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * A new instance counts as success, because code starts at SUCCESS.
	 */
	public Boolean IsSuccess() {
		if (this.code == SUCCESS)
			return true;
		else
			return false;
	}

	/**
	 * True for code 101 or 102; any other code, 505 included, returns false.
	 */
	public Boolean IsNotLogin() {
		if (this.code == ERROR_INVALID_USER
				|| this.code == ERROR_INVALID_PARAMETER)
			return true;
		else
			return false;
	}

	public String getMessageText() {
		return switchMessageByCode(code);
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
}
