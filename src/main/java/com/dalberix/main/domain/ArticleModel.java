/*
 * Article record filled from server JSON; only the id, title and read count have getters.
 */
package com.dalberix.main.domain;

/**
 * 文章（类型RM热门、HD活动、TP图片）
 */
public class ArticleModel {
	private int articleId;
	private String type;
	private String title;
	private int pviews; // 阅读量
	private String content;
	private String publishTimeStr;

	public int getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public int getPviews() {
		return pviews;
	}
}
