/*
 * List of per-map progress records, one per map id. getData and update serve the model layer's
 * keyed edits, where an empty JSON string removes a record, while getProgressData is the lookup
 * that asks the server when a map is not yet present.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;

import java.util.ArrayList;

public class WarpathMapProgressDataList extends ArrayList<WarpathMapProgressData> implements IModelData {

	private static final long serialVersionUID = -2814233431734566207L;

	public WarpathMapProgressData getProgressData(int mapRawId) {
		for (WarpathMapProgressData data : this) {
			if (data.getWarpathMapRawId() == mapRawId) {
				return data;
			}
		}
		// On a miss it returns a new empty record that is not added to the list, and it sends a
		// request built from the map id; each further miss for that id sends the request again.
		WarpathMapProgressData data = new WarpathMapProgressData();
		GameMain g = GameMain.getInstance();
		g.sendMsgToServer(ProtocolDefine.makeProtocolMsg(600, mapRawId), 10600);
		return data;
	}

	@Override
	public WarpathMapProgressData getData(Object key) {
		int id = (Integer) key;
		for (WarpathMapProgressData data : this) {
			if (data.getWarpathMapRawId() == id) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
		int id = (Integer) key;
		boolean isRemove = "".equals(jsonStrValue); // "" 表示删除该项
		WarpathMapProgressData oldValue = getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			WarpathMapProgressData newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathMapProgressData.class);
			// A null parse result is logged only when logging is enabled; the code then continues
			// down the same add-or-replace path.
			if (newValue == null) {
				if (Log.enable) {
					Log.e("WarpathMapProgressDataList", "update newValue == null ");
				}
			}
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
