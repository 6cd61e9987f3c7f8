package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * Tips popup can be filled either from an owned item or from a raw item id.
 */
public interface IEquipmentTips extends IGameViewBase{

	/**
	 * 修改装备提示更新
	 * @param eq 装备
	 */
	public void updateEquipmentTips(Equipment eq);
	
	/**
	 * 修改装备原型提示更新
	 * @param eqRawID 装备原型id
	 */
	public void updateEquipmentRawTips(int eqRawID);
}
