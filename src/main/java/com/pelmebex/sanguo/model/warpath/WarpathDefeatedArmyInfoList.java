/*
 * Keyed list of defeated army entries, edited one item at a time by the model layer through
 * update, with the army id as key.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class WarpathDefeatedArmyInfoList extends ArrayList<WarpathDefeatedArmyInfo> implements IModelData {

	
	private static final long serialVersionUID = 6571986535155121543L;

	@Override
	public Object getData(Object key) {
		// The key must be an Integer; the first entry with that id wins, so with duplicate ids the
		// later ones are never returned.
		int id = (Integer) key;
		for (WarpathDefeatedArmyInfo data : this) {
			if(data.getId() == id) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
		int id = (Integer) key;
		// An empty string deletes the entry; any other string is parsed as a full replacement that
		// takes the old entry's list position.
		boolean isRemove = "".equals(jsonStrValue); // "" 表示删除该项
		WarpathDefeatedArmyInfo oldValue = (WarpathDefeatedArmyInfo) getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			WarpathDefeatedArmyInfo newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathDefeatedArmyInfo.class);
			result.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

	@Override
	public boolean isCollection() {
		return true;
	}
	

}
