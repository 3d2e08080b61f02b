/*
 * Generic server reply read by Gson; rows and dataModel share the element type T given through a
 * TypeToken. Callers check IsSuccess before reading them.
 */
package com.dalberix.main.domain;

import java.util.List;

/**
 * 服务器返回的统一结果: 信息、数据对象和数据列表
 */
public class OutputModel<T> {
	private MessageModel messageModel;
	private T dataModel;
	private List<T> rows;

	public MessageModel getMessageModel() {
		return messageModel;
	}

	public T getDataModel() {
		return dataModel;
	}

	public List<T> getRows() {
		return rows;
	}
}
