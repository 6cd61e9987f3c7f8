/*
 * Fetches a map and army's newest-records ranking by HTTP GET on a URL ending in both IDs plus
 * "nd".
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;

public class RaidersUtils {

	public static String getJson(int mapId, int armyId) {
		String url = ServerInfo.connectedServerInfo.getBrUrl()
				+ "story_ranking/" 
				+ mapId
				+ armyId 
				+ "nd";
		
		return HttpUtils.httpGet(url);
	}
}
