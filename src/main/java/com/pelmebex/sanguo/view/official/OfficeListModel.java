/*
 * Holds one row of the office table shown in the award list: an office's name, level, required
 * prestige, salary and reward text. showList fills it through the setters, and OfficeListAdapter
 * reads it back, rendering the reward as HTML.
 */
package com.pelmebex.sanguo.view.official;

public class OfficeListModel {

	// 官职
	private String officeName;

	// 级别
	private int officeLevel;

	// 需要威望
	private int needWW;

	// 俸禄
	private int officeSalary;

	// 升级奖励
	private String officeReward;

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public int getOfficeLevel() {
		return officeLevel;
	}

	public void setOfficeLevel(int officeLevel) {
		this.officeLevel = officeLevel;
	}

	public int getNeedWW() {
		return needWW;
	}

	public void setNeedWW(int needWW) {
		this.needWW = needWW;
	}

	public int getOfficeSalary() {
		return officeSalary;
	}

	public void setOfficeSalary(int officeSalary) {
		this.officeSalary = officeSalary;
	}

	public String getOfficeReward() {
		return officeReward;
	}

	public void setOfficeReward(String officeReward) {
		this.officeReward = officeReward;
	}

}
