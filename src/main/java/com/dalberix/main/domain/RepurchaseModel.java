/*
 * Holds one repurchase (转单) record as a mutable bean. Its getters and setters store and return
 * each value unchanged, with no validation and no derived values. Times are kept as preformatted
 * strings and prices as BigDecimal, so no parsing, rounding or date handling happens here. Unset
 * int fields read as 0, and unset object fields read as null.
 */
package com.dalberix.main.domain;

import java.math.BigDecimal;

//转单表
public class RepurchaseModel {
	//属性
	private int repurchaseId; //转单编号
	private String userId; //用户编号
	private String applyState; //状态（申请中，已处理，处理完毕）
	/**
	 * This is paired with applyState, but only a getter is declared for it, so it stays null
	 * unless something writes the field without going through this class's methods.
	 */
	private String applyStateStr;
	/**
	 * expectNum and actualNum are independent ints. Nothing here requires actualNum to be at most
	 * expectNum, or either of them to be non-negative.
	 */
	private int expectNum; //期望购买手数
	private int actualNum; //实际购买手数
	private String varietyName; //品种名称
	private int judgement; //是否有证据（0：没有，1：有）
	private int times; //执行次数
	private String grade; //等级（可接、可转、不可接）
	/**
	 * The single and total prices are stored separately. The total is not computed from the single
	 * price times a count, and nothing here keeps the two consistent.
	 */
	private BigDecimal repurchaseSinglePrice; //转单单价
	private BigDecimal repurchaseTotalPrice; //转单总价
	private String applyTimeStr; //申请时间
	private String sendTimeStr; //发送游说时间
	private String finishTimeStr; //完成时间
	/**
	 * As ints, varietyId and relationshipId default to 0, and that default cannot be told apart
	 * from an explicitly set 0.
	 */
	private int varietyId;
	private String imageURL; //品种图片
	private int relationshipId;
	private String startTimeStr; //种植开始时间

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getFinishTimeStr() {
		return finishTimeStr;
	}

	public void setFinishTimeStr(String finishTimeStr) {
		this.finishTimeStr = finishTimeStr;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getApplyStateStr() {
		return applyStateStr;
	}

	public int getRelationshipId() {
		return relationshipId;
	}
	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}
	public String getSendTimeStr() {
		return sendTimeStr;
	}
	public void setSendTimeStr(String sendTimeStr) {
		this.sendTimeStr = sendTimeStr;
	}
	public int getVarietyId() {
		return varietyId;
	}
	public void setVarietyId(int varietyId) {
		this.varietyId = varietyId;
	}
	public String getVarietyName() {
		return varietyName;
	}
	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}
	public String getApplyTimeStr() {
		return applyTimeStr;
	}
	public void setApplyTimeStr(String applyTimeStr) {
		this.applyTimeStr = applyTimeStr;
	}
	public BigDecimal getRepurchaseSinglePrice() {
		return repurchaseSinglePrice;
	}
	public void setRepurchaseSinglePrice(BigDecimal repurchaseSinglePrice) {
		this.repurchaseSinglePrice = repurchaseSinglePrice;
	}
	public BigDecimal getRepurchaseTotalPrice() {
		return repurchaseTotalPrice;
	}
	public void setRepurchaseTotalPrice(BigDecimal repurchaseTotalPrice) {
		this.repurchaseTotalPrice = repurchaseTotalPrice;
	}

	public int getJudgement() {
		return judgement;
	}
	public void setJudgement(int judgement) {
		this.judgement = judgement;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getRepurchaseId() {
		return repurchaseId;
	}
	public void setRepurchaseId(int repurchaseId) {
		this.repurchaseId = repurchaseId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getApplyState() {
		return applyState;
	}
	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}
	public int getExpectNum() {
		return expectNum;
	}
	public void setExpectNum(int expectNum) {
		this.expectNum = expectNum;
	}
	public int getActualNum() {
		return actualNum;
	}
	public void setActualNum(int actualNum) {
		this.actualNum = actualNum;
	}

}
