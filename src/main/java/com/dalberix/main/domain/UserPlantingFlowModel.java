/*
 * Holds one step of a user's planting flow as a mutable bean, tied to a relationship through
 * relationshipId and numbered by plantingFlowNumber. Getters and setters store and return values
 * unchanged. Flags such as isAlreadyReminded and isLastStep are Strings rather than booleans, and
 * times are preformatted text.
 */
package com.dalberix.main.domain;

public class UserPlantingFlowModel {
	
	private int userPlantingFlowId; //用户种植流程编号
	private int relationshipId; //用户品种关系编号
	private String status; //状态
	private String scheduleTimeStr; //预计完成时间
	private String updateTimeStr; //完成时间
	/**
	 * Being a String, this flag can be null as well as hold a marker value, so anything that reads
	 * it must handle null.
	 */
	private String isAlreadyReminded; //任务提醒(Y已提醒)
	/**
	 * intervalTime has no unit attached here, and this class does not use it to compute
	 * scheduleTimeStr.
	 */
	private int intervalTime; //提醒间隔
	private String plantingFlowName; //种植流程名称
	private int plantingFlowNumber; //序号
	private String plantingFlowDesc; //种植流程描述
	private String imageURL; //种植流程图片地址
	/**
	 * isLastStep has no fixed set of values here, and any string is accepted.
	 */
	private String isLastStep;
	
	
	public String getIsLastStep() {
		return isLastStep;
	}
	public void setIsLastStep(String isLastStep) {
		this.isLastStep = isLastStep;
	}
	public int getRelationshipId() {
		return relationshipId;
	}
	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsAlreadyReminded() {
		return isAlreadyReminded;
	}
	public void setIsAlreadyReminded(String isAlreadyReminded) {
		this.isAlreadyReminded = isAlreadyReminded;
	}
	public int getUserPlantingFlowId() {
		return userPlantingFlowId;
	}
	public void setUserPlantingFlowId(int userPlantingFlowId) {
		this.userPlantingFlowId = userPlantingFlowId;
	}
	public String getScheduleTimeStr() {
		return scheduleTimeStr;
	}
	public void setScheduleTimeStr(String scheduleTimeStr) {
		this.scheduleTimeStr = scheduleTimeStr;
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
	/**
	 * statusStr is declared after the accessors, unlike the other fields. It is not derived from
	 * status, so setting status leaves statusStr unchanged.
	 */
	private String statusStr;
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
