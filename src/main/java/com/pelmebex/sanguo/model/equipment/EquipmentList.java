/*
 * Equipment list that acts as a keyed model collection; the key is an equipment id, found by
 * linear search.
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

//装备列表
public class EquipmentList extends ArrayList<Equipment> implements IModelData{
	private static final long serialVersionUID = -1283320115735374616L;
	@Override
	public Object getData(Object key) {
		// The key must be an Integer; returns the first item with that id, or null.
		int id = (Integer)key;
		for(Equipment equipment : this)
		{
			if(equipment.getId()==id)
				return equipment;
		}
		return null;
	}
	@Override
	public boolean update(Object key, String jsonStrValue,ModelDataUpdateResult result) {
		int id = (Integer)key;
		// An empty JSON string means delete. Otherwise the parsed item replaces the old one at the
		// same position, or is appended when the id is new. The method always returns true.
		boolean bRemove = "".equals(jsonStrValue);
		Equipment oldValue = (Equipment)getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		if(bRemove)
		{
			if(oldValue != null)
				remove(oldValue);
		}
		else
		{
			Equipment newValue = ModelBase.getGson().fromJson(jsonStrValue,Equipment.class);
			result.newValue = newValue;
			if(oldValue == null)
				add(newValue);
			else
				set(indexOf(oldValue),newValue);				
		}
		return true;
	}
	@Override
	public boolean isCollection() {
		return true;
	}
}
