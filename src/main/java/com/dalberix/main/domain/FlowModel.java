/*
 * One row of the planting flow list. It is either a group header built with a group and a
 * background image, or a planting row whose title comes from the constructor and whose state,
 * color, progress and relationship id come through setters.
 */
package com.dalberix.main.domain;

/**
 * 种植流程列表的一行：分组标题行（group 1、2、3，背景图imgSrc）或一条种植（group 0）
 */
public class FlowModel {
	private int group;
	private int imgSrc;
	private String title;
	private String state;
	private String stateColor;
	private String progress;
	private int relationshipId;

	public FlowModel() {
	}

	/**
	 * Header-row constructor; all other fields stay null or 0.
	 */
	public FlowModel(int group, int imgSrc) {
		this.group = group;
		this.imgSrc = imgSrc;
	}

	/**
	 * Planting-row constructor; group stays 0, and imgSrc stays 0.
	 */
	public FlowModel(String title) {
		this.title = title;
	}

	public int getGroup() {
		return group;
	}

	public int getImgSrc() {
		return imgSrc;
	}

	public String getTitle() {
		return title;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateColor() {
		return stateColor;
	}

	public void setStateColor(String stateColor) {
		this.stateColor = stateColor;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public int getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}
}
