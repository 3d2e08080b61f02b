/*
 * Bean describing one planting flow step for a variety: its ids, name, number, description,
 * interval time, image URL and update time. The fields are private and reached through getters and
 * setters.
 */
package com.dalberix.main.domain;

public class PlantingFlowModel {
	private int varietyId;
	private int plantingFlowId;
	private String plantingFlowName;
	/**
	 * An int, so it reads 0 when the server omits it.
	 */
	private int plantingFlowNumber;
	private String plantingFlowDesc;
	/**
	 * 执行间隔时间
	 */
	private int intervalTime;
	/**
	 * Stored as given; the class does not check it.
	 */
	private String imageURL;
	/**
	 * Kept as text and not parsed here, so any date handling belongs to the caller.
	 */
	private String updateTimeStr;
	
	public int getVarietyId() {
		return varietyId;
	}
	public void setVarietyId(int varietyId) {
		this.varietyId = varietyId;
	}
	
	public int getPlantingFlowId() {
		return plantingFlowId;
	}

	public void setPlantingFlowId(int plantingFlowId) {
		this.plantingFlowId = plantingFlowId;
	}

	public String getPlantingFlowName() {
		return plantingFlowName;
	}

	public void setPlantingFlowName(String plantingFlowName) {
		this.plantingFlowName = plantingFlowName;
	}

	public int getPlantingFlowNumber() {
		return plantingFlowNumber;
	}
	public void setPlantingFlowNumber(int plantingFlowNumber) {
		this.plantingFlowNumber = plantingFlowNumber;
	}
	public String getPlantingFlowDesc() {
		return plantingFlowDesc;
	}
	public void setPlantingFlowDesc(String plantingFlowDesc) {
		this.plantingFlowDesc = plantingFlowDesc;
	}
	public int getIntervalTime() {
		return intervalTime;
	}
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}
	public String getUpdateTimeStr() {
		return updateTimeStr;
	}
	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
