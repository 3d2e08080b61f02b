/*
 * Holds one shop item as a mutable bean whose getters and setters store and return each value
 * unchanged, with no checks or conversions.
 */
package com.dalberix.main.domain;

import java.math.BigDecimal;

public class ShopModel {
	
	private String description;
	/**
	 * colorIds is a single String, and any list it carries is not split or parsed here.
	 */
	private String colorIds;
	private String type;
	/**
	 * needScore and price are separate fields. Nothing here ties the score to the price or checks
	 * either one for negative values.
	 */
	private int needScore;// 积分
	/**
	 * The published time is held as text, so no date parsing or formatting happens in this class.
	 */
	private String publishedTimeStr;
	private int shopId;
	private String productionName;
	private BigDecimal price;
	private String unit;
	private int num;
	private String imageURL;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getColorIds() {
		return colorIds;
	}
	public void setColorIds(String colorIds) {
		this.colorIds = colorIds;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getNeedScore() {
		return needScore;
	}
	
	public void setNeedScore(int needScore) {
		this.needScore = needScore;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getPublishedTimeStr() {
		return publishedTimeStr;
	}
	public void setPublishedTimeStr(String publishedTimeStr) {
		this.publishedTimeStr = publishedTimeStr;
	}
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public String getProductionName() {
		return productionName;
	}
	public void setProductionName(String productionName) {
		this.productionName = productionName;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}

}
