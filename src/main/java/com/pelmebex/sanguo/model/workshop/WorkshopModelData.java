/*
 * Carries workshop state that Gson decodes from short JSON keys: a level, a hot id, a free-times
 * count, gold used, three price-trend values and an array of Wares entries. No method computes
 * anything; each getter or setter reads or writes exactly one field. Note that useGoldNum has no
 * access modifier, so code in the same package can reach it directly without its accessors.
 */
package com.pelmebex.sanguo.model.workshop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WorkshopModelData extends ModelDataSimple {

	// 工坊等级
	@SerializedName("wlv")
	private int workshopLevel;

	// 热点 - id
	@SerializedName("hid")
	private int hotId;

	// 免费内政次数
	@SerializedName("ft")
	private int freeTimes;

	// 国策消耗金币数
	@SerializedName("ug")
	int useGoldNum;

	// 商品价格走势 - 毛利率
	@SerializedName("pl")
	private double priceLevel;
	
	// 商品价格走势 - 君主亲睐度等级
	@SerializedName("alv")
	private int accountGradeLevel;
	
	// 商品价格走势 - 升降
	@SerializedName("pt")
	private boolean priceTrend;
	
	/**
	 * Each element is decoded as a Wares object. When the JSON has no "wl" key, the array stays
	 * null. getWaresList hands back this same array, so edits a caller makes to its elements
	 * change this model.
	 */
	@SerializedName("wl")
	private Wares[] waresList;

	public Wares[] getWaresList() {
		return waresList;
	}

	public void setWaresList(Wares[] waresList) {
		this.waresList = waresList;
	}

	public int getWorkshopLevel() {
		return workshopLevel;
	}

	public void setWorkshopLevel(int workshopLevel) {
		this.workshopLevel = workshopLevel;
	}

	public int getHotId() {
		return hotId;
	}

	public void setHotId(int hotId) {
		this.hotId = hotId;
	}

	public int getFreeTimes() {
		return freeTimes;
	}

	public void setFreeTimes(int freeTimes) {
		this.freeTimes = freeTimes;
	}

	public int getUseGoldNum() {
		return useGoldNum;
	}

	public void setUseGoldNum(int useGoldNum) {
		this.useGoldNum = useGoldNum;
	}

	public double getPriceLevel() {
		return priceLevel;
	}

	public void setPriceLevel(double priceLevel) {
		this.priceLevel = priceLevel;
	}

	public int getAccountGradeLevel() {
		return accountGradeLevel;
	}

	public void setAccountGradeLevel(int accountGradeLevel) {
		this.accountGradeLevel = accountGradeLevel;
	}

	public boolean isPriceTrend() {
		return priceTrend;
	}

	public void setPriceTrend(boolean priceTrend) {
		this.priceTrend = priceTrend;
	}

}
