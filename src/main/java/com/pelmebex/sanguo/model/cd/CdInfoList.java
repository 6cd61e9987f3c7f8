/*
 * An ArrayList of CdInfo that plugs into the model layer as a collection: getData finds an entry
 * by its id with a linear scan, and update uses that lookup to delete, replace or append the entry
 * for one id while recording the old and new values in the result.
 */
package com.pelmebex.sanguo.model.cd;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class CdInfoList extends ArrayList<CdInfo> implements IModelData {
	private static final long serialVersionUID = 5039500781523906546L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		// The key must be an Integer; any other type throws ClassCastException.
		final int id = (Integer) key;
		Iterator<CdInfo> iterator = this.iterator();
		while (iterator.hasNext()) {
			final CdInfo data = iterator.next();
			if (data != null && data.getId() == id) {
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
			Log.e("CdInfoList", "update jsonStrValue : " + jsonStrValue);
		}

		final boolean isRemove = "".equals(jsonStrValue);
		CdInfo oldValue = (CdInfo) this.getData(id);
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;

		if (isRemove) {
			if (oldValue != null) {
				this.remove(oldValue);
			}
		} else {
			CdInfo newValue = ModelBase.getGson().fromJson(jsonStrValue,
					CdInfo.class);
			updateResult.newValue = newValue;
			if (oldValue == null) {
				this.add(newValue);
			} else {
				// Replacing at the old index keeps the list order.
				this.set(this.indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
