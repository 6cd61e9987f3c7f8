/*
 * Integer list acting as a model-data collection where each value is its own key: getData returns
 * the element equal to the key, and update deletes it on an empty string or decodes the string and
 * replaces or appends.
 */
package com.pelmebex.sanguo.model.common;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class IntegerArrayList extends ArrayList<Integer> implements IModelData {
	private static final long serialVersionUID = 5834441106383697038L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		final int id = (Integer) key;
		Iterator<Integer> iterator = this.iterator();
		while (iterator.hasNext()) {
			final Integer data = iterator.next();
			if (data.intValue() == id) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
			ModelDataUpdateResult updateResult) {
		final int id = (Integer) key;

		if (Log.enable) {
			Log.w("IntegerArrayList", "jsonStrValue : " + jsonStrValue);
		}

		final boolean isRemove = "".equals(jsonStrValue);
		Integer oldValue = (Integer) this.getData(id);
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;

		if (isRemove) {
			if (oldValue != null) {
				// oldValue is an Integer, so this is remove(Object), dropping the first equal
				// element instead of treating the value as an index.
				this.remove(oldValue);
			}
		} else {
			// Accepts decimal, 0x hex and leading-zero octal, so "010" becomes 8.
			Integer newValue = Integer.decode(jsonStrValue);
			updateResult.newValue = newValue;
			if (oldValue == null) {
				this.add(newValue);
			} else {
				this.set(this.indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
