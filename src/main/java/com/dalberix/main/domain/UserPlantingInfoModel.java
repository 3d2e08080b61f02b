/*
 * Holds a summary of one planting relationship as a mutable bean, with progress kept as two counts
 * and a status kept with its text form. Values are stored and returned unchanged.
 */
package com.dalberix.main.domain;

public class UserPlantingInfoModel {

	private int relationshipId; // 用户种植关系编号
	private int varietyId; // 品种编号
	private String status; // 种植状态
	private String startTimeStr; // 排单时间(开始种植时间)
	private String updateTimeStr; // 收获或者废弃时间(结束种植时间)
	/**
	 * Progress is not computed here. With int arithmetic, 3 / 8 gives 0, so a ratio needs a cast
	 * first, and a countALL of 0 makes int division throw ArithmeticException.
	 */
	private int countALL; // 种植流程总数量
	private int countYWC; // 已完成流程数量
	/**
	 * statusStr is set separately and is not derived from status.
	 */
	private String statusStr; // 种植状态中文说明
	private String varietyName;
	
	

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

	public int getCountALL() {
		return countALL;
	}

	public void setCountALL(int countALL) {
		this.countALL = countALL;
	}

	public int getCountYWC() {
		return countYWC;
	}

	public void setCountYWC(int countYWC) {
		this.countYWC = countYWC;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
