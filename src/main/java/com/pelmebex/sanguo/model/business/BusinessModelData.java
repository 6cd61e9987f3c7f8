/*
 * Holds the merchant state that Gson fills from JSON: cooldown end timestamp, ticket count,
 * exchange count, account grade level, a goods array and a reward flag. The public key constants
 * serve both as the SerializedName values and as names other code can use to refer to the same
 * properties.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BusinessModelData extends ModelDataSimple {
	/**
	 * Property_key
	 */
	public static final String ACCOUNTGRADELEVEL = "alv";

	/**
	 * 冷却到某个时间节点（时间戳）
	 */
	public static final String CD = "bcd";

	public static final String EXCHANGENUM = "en";

	/**
	 * 货物信息
	 */
	public static final String GOODS = "gs";

	/**
	 * 是否可领取奖励
	 */
	public static final String ISREWARD = "ir";

	public static final String TICKET = "bt";

	@SerializedName(ACCOUNTGRADELEVEL)
	private int accountGradeLevel;

	/**
	 * 冷却到某个时间节点（时间戳）
	 */
	@SerializedName(CD)
	private long businessCD;

	/**
	 * 商人票数
	 */
	@SerializedName(TICKET)
	private int businessTicket;

	@SerializedName(EXCHANGENUM)
	private int exchangeNum;

	/**
	 * 货物
	 */
	@SerializedName(GOODS)
	private Goods[] goods = new Goods[0];

	/**
	 * 是否可领取奖励
	 */
	@SerializedName(ISREWARD)
	private int isReward = 0;

	public int getBusinessTicket() {
		return businessTicket;
	}

	public void setBusinessTicket(int businessTicket) {
		this.businessTicket = businessTicket;
	}

	public long getBusinessCD() {
		return businessCD;
	}

	public void setBusinessCD(long businessCD) {
		this.businessCD = businessCD;
	}

	public int getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public Goods[] getGoods() {
		return goods;
	}

	public void setGoods(Goods[] goods) {
		this.goods = goods;
	}

	/**
	 * Returns the raw int flag, 0 by default, with no boolean conversion.
	 */
	public int getReward() {
		return isReward;
	}

	public void setReward(int isReward) {
		this.isReward = isReward;
	}

	public int getAccountGradeLevel() {
		return accountGradeLevel;
	}

	public void setAccountGradeLevel(int accountGradeLevel) {
		this.accountGradeLevel = accountGradeLevel;
	}
}
