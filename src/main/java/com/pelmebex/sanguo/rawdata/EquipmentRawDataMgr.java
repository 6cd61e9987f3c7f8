/*
 * Loads equipment records by id from common/equipment/eq_<id>.json through the DataManager base,
 * folding each id to its absolute value first.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class EquipmentRawDataMgr extends DataManager<Integer, EquipmentRaw>{
	private static EquipmentRawDataMgr _instance = null;
	public static EquipmentRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new EquipmentRawDataMgr();
		}
		return _instance;
	}
	
	private EquipmentRawDataMgr() {}
	
	protected EquipmentRaw loadData(Integer equipmentRawId) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				EquipmentRaw.class, "common/equipment/eq_" + equipmentRawId + ".json");
	}

	/**
	 * Passes Math.abs of the id to the base, so -12 and 12 fetch the same eq_12.json record; a
	 * null id throws when unboxed.
	 */
	@Override
	public EquipmentRaw getData(Integer equipmentRawId) {
		return super.getData(Math.abs(equipmentRawId));
	}
}
