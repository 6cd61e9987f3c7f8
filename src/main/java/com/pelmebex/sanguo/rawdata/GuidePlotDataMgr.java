/*
 * Reads the guide plot for an army id from c_common/guide/guide_plot/<id>.json on every request,
 * with no caching.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.common.SimplePlot;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONObject;

public class GuidePlotDataMgr {
	private static GuidePlotDataMgr _instance = null;
	public static GuidePlotDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GuidePlotDataMgr();
		}
		return _instance;
	}
	
	private GuidePlotDataMgr() {}

	/**
	 * Loads the file as a JSONObject, then turns it back into text so the shared Gson instance can
	 * bind it into a SimplePlot; id 2 reads 2.json.
	 */
	public SimplePlot loadData(int armyId) {
		JSONObject jsonObject = AssetsFileLoader.getInstance()
				.loadJSONFile("c_common/guide/guide_plot/" + armyId + ".json");
		SimplePlot simplePlot = GameModel.getGson().fromJson(jsonObject.toString(),
				SimplePlot.class);
		return simplePlot;

	}
}
