/*
 * Holds one user-variety planting relationship as a mutable bean, carrying identity, status,
 * reminder fields and an optional list of planting-flow steps. Getters and setters store and
 * return values unchanged, and fields and accessors are interleaved rather than grouped.
 */
package com.dalberix.main.domain;

import java.util.List;

public class UserVarietyRelationshipModel {
	
	private int relationshipId; //用户种植关系编号
	private String userId; //用户编号
	private int varietyId; //品种编号
	private String startTimeStr; //排单时间(开始种植时间)
	private String updateTimeStr; //收获或者废弃时间(结束种植时间)
	private String status; //种植状态
	/**
	 * statusStr and status are set independently, so changing one does not update the other.
	 */
	private String statusStr; //种植状态中文说明
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	private String varietyName;
	
	/**
	 * Only a getter exists for reminderStatusStr, so it reads null unless the field is written
	 * directly.
	 */
	public String getReminderStatusStr() {
		return reminderStatusStr;
	}
	/**
	 * plantingFlowNumber is a single int, separate from the numbers inside userPlantingFlowList,
	 * and nothing keeps the two in step.
	 */
	private int plantingFlowNumber;
	/**
	 * reminderTime is plain text, and reminderStatus has no fixed set of values in this class.
	 */
	private String reminderTime;
	private String reminderStatus;
	private String reminderStatusStr;
	private int expectNum;
	private String realName;
	private String imageURL;
	
	/**
	 * The list has package-private access and is stored by reference. The setter keeps the
	 * caller's list object, so later changes to that list show through the getter. It is null
	 * until set.
	 */
	List<UserPlantingFlowModel> userPlantingFlowList;
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getReminderStatus() {
		return reminderStatus;
	}

	public void setReminderStatus(String reminderStatus) {
		this.reminderStatus = reminderStatus;
	}

	public int getExpectNum() {
		return expectNum;
	}

	public void setExpectNum(int expectNum) {
		this.expectNum = expectNum;
	}

	public List<UserPlantingFlowModel> getUserPlantingFlowList() {
		return userPlantingFlowList;
	}

	public void setUserPlantingFlowList(
			List<UserPlantingFlowModel> userPlantingFlowList) {
		this.userPlantingFlowList = userPlantingFlowList;
	}
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}
	public int getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getVarietyId() {
		return varietyId;
	}

	public void setVarietyId(int varietyId) {
		this.varietyId = varietyId;
	}

	public String getUpdateTimeStr() {
		return updateTimeStr;
	}

	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}

	public int getPlantingFlowNumber() {
		return plantingFlowNumber;
	}

	public void setPlantingFlowNumber(int plantingFlowNumber) {
		this.plantingFlowNumber = plantingFlowNumber;
	}

}
