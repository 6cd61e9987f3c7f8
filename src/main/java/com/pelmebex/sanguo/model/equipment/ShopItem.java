/*
 * Pairs one shop entry's raw data with its current stock count, which ShopModelData sets directly
 * through the package-visible field.
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;

public class ShopItem {

	/**
	 * 商店的一个条目
	 * @param shopItemRaw 商品的原始数据
	 */
	public ShopItem(ShopItemRaw shopItemRaw) {
		this.rawData = shopItemRaw;
	}

	public final ShopItemRaw getRawData() {
		return rawData;
	}

	public final int getCurNum() {
		return curNum;
	}

	ShopItemRaw rawData;
	int curNum = 0;
}
