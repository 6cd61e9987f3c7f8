/*
 * Keeps the cooldown entries as a list and applies keyed changes to it. getData scans for the
 * first entry with the given id, and update uses the same lookup to remove, append or replace that
 * entry from a JSON string, recording the old and new values in the result object.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

/**
 * apsCd数据集合集合
 * 
 */
public class BuildCdList extends ArrayList<BuildCd> implements IModelData {
	/**
	 * 序列
	 */
	private static final long serialVersionUID = -8210971019752688755L;

	@Override
	public Object getData(Object key) {
		int id = (Integer) key;
		for (BuildCd s : this) {
			if (s.getId() == id) {
				return s;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult updateResult) {
		int id = (Integer) key;
		// An empty string means removal; any other text is parsed as a BuildCd.
		boolean isRemove = "".equals(jsonStrValue);
		BuildCd oldValue = (BuildCd) getData(id);
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;

		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			BuildCd newValue = ModelBase.getGson().fromJson(jsonStrValue, BuildCd.class);
			updateResult.newValue = newValue;
			// A new id is appended at the end, while an existing one is replaced at the same
			// position.
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		// Reports success even when the id to remove was absent.
		return true;
	}

	@Override
	public boolean isCollection() {
		return true;
	}

}
