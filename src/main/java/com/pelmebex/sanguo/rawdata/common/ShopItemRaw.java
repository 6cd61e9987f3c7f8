/*
 * Shop entry giving an equipment id, an unlock level and a number cap; the full equipment record
 * is fetched from EquipmentRawDataMgr on first request.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;

/**
 * 商店物品
 */
public class ShopItemRaw 
{
	int equimentRawId;						//物品id
	int comeOutLevel;						//开放等级
	int numberLimit;						//数量上限
	
	/**
	 * Transient, so the Gson set up in AssetsFileLoader skips it; getEquipmentRaw fills it on
	 * demand.
	 */
	transient EquipmentRaw	equipmentRaw = null;
	
	public final int getEquimentRawId() {
		return equimentRawId;
	}
	public final EquipmentRaw getEquipmentRaw() {
		// A null lookup is not kept, so the next call asks the manager again.
		if(equipmentRaw==null)
		{
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equimentRawId);
		}
		
		return equipmentRaw;
	}
	
	public final int getComeOutLevel() {
		return comeOutLevel;
	}
	public final int getNumberLimit() {
		return numberLimit;
	}
}
