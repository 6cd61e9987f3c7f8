/*
 * Describes one goods entry of BusinessModelData as four ints read by Gson from gc, gp, gr and gt:
 * cost, price, stock amount and trend. Getters and setters pass the values through without checks,
 * so any int, including negatives, is kept as received.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;

public class Goods {
	/**
	 * 货物成本
	 */
	@SerializedName("gc")
	private int goodsCost;

	/**
	 * 货物价格
	 */
	@SerializedName("gp")
	private int goodsPrice;

	/**
	 * 货物库存量
	 */
	@SerializedName("gr")
	private int goodsRepertoryNum;

	/**
	 * 货物趋势
	 */
	@SerializedName("gt")
	private int goodsTrend;

	public int getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getGoodsTrend() {
		return goodsTrend;
	}

	public void setGoodsTrend(int goodsTrend) {
		this.goodsTrend = goodsTrend;
	}

	public int getGoodsCost() {
		return goodsCost;
	}

	public void setGoodsCost(int goodsCost) {
		this.goodsCost = goodsCost;
	}

	public int getGoodsRepertoryNum() {
		return goodsRepertoryNum;
	}

	public void setGoodsRepertoryNum(int goodsRepertoryNum) {
		this.goodsRepertoryNum = goodsRepertoryNum;
	}

}
