/*
 * Holds one user's profile as a mutable bean whose getters return fields as stored, except
 * getRealName, which falls back to the phone number. The numeric fields use Double wrappers, so
 * they can be null, and unboxing a null into a double throws NullPointerException.
 */
package com.dalberix.main.domain;

public class UserInfoModel {
	private String userId; // 用户编号
	private String phone; // 手机号
	/**
	 * The password is stored and returned as the same String it was set with, and no hashing or
	 * masking happens here.
	 */
	private String password; // 密码
	private String birthday; // 生日
	private String address; // 地址
	private Double plantingArea; // 种植面积
	private String plantingExperience; // 种植经验
	/**
	 * currentCredit and usedCredit are independent. Nothing here computes a remainder or checks
	 * that the used amount stays within the current one.
	 */
	private Double currentCredit; // 当前信誉度
	private Double usedCredit; // 已用信誉度
	private String level; // 等级
	private String creditName;
	private String realName;
	private String registerTimeStr;
	
	
	public String getRegisterTimeStr() {
		return registerTimeStr;
	}

	public void setRegisterTimeStr(String registerTimeStr) {
		this.registerTimeStr = registerTimeStr;
	}

	public String getRealName() {
		// Only null triggers the fallback. With realName null and phone set, the phone is
		// returned, and any non-null realName is returned as is. If both are null, the result is
		// null.
		return realName==null?this.phone:realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCreditName() {
		return creditName;
	}

	public void setCreditName(String creditName) {
		this.creditName = creditName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getPlantingArea() {
		return plantingArea;
	}

	public void setPlantingArea(Double plantingArea) {
		this.plantingArea = plantingArea;
	}

	public String getPlantingExperience() {
		return plantingExperience;
	}

	public void setPlantingExperience(String plantingExperience) {
		this.plantingExperience = plantingExperience;
	}

	public Double getCurrentCredit() {
		return currentCredit;
	}

	public void setCurrentCredit(Double currentCredit) {
		this.currentCredit = currentCredit;
	}

	public Double getUsedCredit() {
		return usedCredit;
	}

	public void setUsedCredit(Double usedCredit) {
		this.usedCredit = usedCredit;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
