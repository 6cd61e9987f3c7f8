/*
 * Keyed list of army intelligence records, edited by the model layer through update, with the army
 * id as key and an empty string meaning delete.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class WarpathRaidersDataList extends ArrayList<WarpathRaidersData> implements IModelData {

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		int id = (Integer) key;
		for (WarpathRaidersData data : this) {
			if (data.getArmyId() == id) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
		int id = (Integer) key;
		// Parsing happens only when the string is non-empty; a replacement takes the index indexOf
		// returns for the old record, and deleting an absent id changes nothing.
		boolean isRemove = "".equals(jsonStrValue);
		WarpathRaidersData oldValue = (WarpathRaidersData) getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			WarpathRaidersData newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathRaidersData.class);
			result.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
