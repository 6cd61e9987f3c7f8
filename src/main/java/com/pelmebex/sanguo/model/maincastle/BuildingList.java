/*
 * Keeps the player's buildings as a list keyed by rawId. getData returns the first building with
 * that id, and update removes, appends or replaces it from a JSON string, recording the old and
 * new values in the result object.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

/**
 * APS 内政数据集合
 * 
 */
public class BuildingList extends ArrayList<Building> implements IModelData {

	private static final long serialVersionUID = 5739601878715453936L;

	@Override
	public Object getData(Object key) {
		int id = (Integer) key;
		for (Building s : this) {
			if (s.getRawId() == id) {
				return s;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult updateResult) {
		int id = (Integer) key;
		// An empty string removes the building; any other text is parsed into a new Building,
		// which either replaces the old one at the same index or is appended.
		boolean isRemove = "".equals(jsonStrValue);
		Building oldValue = (Building) getData(id);
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;

		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			Building newValue = ModelBase.getGson().fromJson(jsonStrValue, Building.class);
			updateResult.newValue = newValue;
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
