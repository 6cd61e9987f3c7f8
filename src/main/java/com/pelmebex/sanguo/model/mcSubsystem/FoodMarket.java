package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * APS 内政数据对象
 * 
 */
public class FoodMarket extends ModelDataSimple {
	// 当前食物价格
	public static final String PRICE = "pr";
	// 价格趋势
	public static final String PRICE_TREND = "pt";
	// 已交易人数
	public static final String TRADE_VOLUME = "tv";
	// 交易人数上限
	public static final String TRADE_VOLUME_MAX = "tvm";
	// 囤积数量
	public static final String SAVE_COUNT = "sc";

	// 当前食物买入价格
	@SerializedName(PRICE)
	float currentPrice = 12;
	// false 降低, true 提高
	@SerializedName(PRICE_TREND)
	boolean priceTrend = true;
	// 已交易量
	@SerializedName(TRADE_VOLUME)
	int tradingVolume = 200;
	// 交易量上限
	@SerializedName(TRADE_VOLUME_MAX)
	int tradingVolumeMax = 500;

	// 囤积
	@SerializedName(SAVE_COUNT)
	int save_count = 0;
	
	/**
	 * Returns the stored count; unlike the other getters it is not final.
	 */
	public int getSave_count() {
		return save_count;
	}

	/**
	 * 获取当前粮食价格
	 * 
	 * @return 当前粮食价格
	 */
	public final float getCurrentPrice() {
		return currentPrice;
	}

	/**
	 * 获取 粮食价格趋势 
	 * 
	 * @return 粮食价格趋势 
	 */
	public final boolean isPriceTrend() {
		return priceTrend;
	}

	/**
	 * 获取 已交易量
	 * 
	 * @return 已交易量
	 */
	public final int getTradingVolume() {
		return tradingVolume;
	}

	/**
	 * 获取 交易量上限
	 * 
	 * @return 交易量上限
	 */
	public final int getTradingVolumeMax() {
		return tradingVolumeMax;
	}

}
