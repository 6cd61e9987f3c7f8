/*
 * A list of City objects that also serves as a keyed model collection. Cities are found by rawId,
 * and update adds, replaces or removes a single city from a JSON string.
 */
package com.pelmebex.sanguo.model.world;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;
import java.util.Iterator;

public class CityList extends ArrayList<City> implements IModelData {
	private static final long serialVersionUID = 9123022325492458247L;

	@Override
	public boolean isCollection() {
		return true;
	}

	/**
	 * Linear scan that returns the first city whose rawId equals id, or null if none does. The id
	 * must be an Integer.
	 */
	@Override
	public Object getData(Object id) {
		int idTarget = (Integer) id;
		City data = null;
		Iterator<City> i = this.iterator();
		while (i.hasNext()) {
			data = i.next();
			if (data.getRawId() == idTarget) {
				break;
			}
			data = null;
		}
		return data;
	}

	/**
	 * An empty string removes the matching city. Any other text is decoded as a City and is
	 * appended if no city has that id, or placed in the old city's slot if one does. For example,
	 * with rawIds [3, 7], update(7, "") leaves [3], sets oldValue to city 7 and leaves newValue
	 * null.
	 */
	@Override
	public boolean update(Object id, String newDataJson, ModelDataUpdateResult result) {
		int idTarget = (Integer) id;
		boolean isRemove = "".equals(newDataJson);
		City oldData = (City) this.getData(idTarget);
		result.oldValue = oldData;
		result.newValue = null;
		if (isRemove) {
			// 移除
			if (oldData != null) {
				this.remove(oldData);
			}
		} else {
			// 更新或新增
			City newData = ModelBase.getGson().fromJson(newDataJson, City.class);
			result.newValue = newData;
			if (oldData == null) {
				// 新增
				this.add(newData);
			} else {
				// 更新
				this.set(this.indexOf(oldData), newData);
			}
		}
		return true;
	}
}
