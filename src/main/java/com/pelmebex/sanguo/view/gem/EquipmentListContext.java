/*
 * Picks a sorting strategy from the type code, SPLIT or MOUNT, and getResult returns that
 * strategy's list. Any other code leaves the strategy null, so getResult then throws
 * NullPointerException.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.EquipmentList;

public class EquipmentListContext{
	public static final int SPLIT = 1;
	public static final int MOUNT = 2;
	
	IEquipmentList equipmentList = null;
	
	public EquipmentListContext(int sortType){
		switch (sortType) {
		case SPLIT:
			equipmentList = new EquipmentListSortForSplit();
			break;
		case MOUNT:
			equipmentList = new EquipmentListSortForMount();
			break;
		default:
			break;
		}
	}
	
	public EquipmentList getResult(){
		return equipmentList.sort();
	}
}
