/*
 * Bean holding home summary figures: two planting-flow counters, a credit value and a list of
 * UserPlantingInfoModel entries. All access goes through getters and setters.
 */
package com.dalberix.main.domain;

import java.util.List;

public class HomeInfoModel {
	private int plantFlowTotal;
	private int plantFlowCompleteTotal;
	/**
	 * Boxed Double, so it stays null when never set, while the two int counters default to 0.
	 */
	private Double credit;
	private List<UserPlantingInfoModel> plantingList;
	
	public int getPlantFlowTotal() {
		return plantFlowTotal;
	}
	public void setPlantFlowTotal(int plantFlowTotal) {
		this.plantFlowTotal = plantFlowTotal;
	}
	public int getPlantFlowCompleteTotal() {
		return plantFlowCompleteTotal;
	}
	public void setPlantFlowCompleteTotal(int plantFlowCompleteTotal) {
		this.plantFlowCompleteTotal = plantFlowCompleteTotal;
	}
	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	public List<UserPlantingInfoModel> getPlantingList() {
		return plantingList;
	}
	public void setPlantingList(List<UserPlantingInfoModel> plantingList) {
		this.plantingList = plantingList;
	}
}
