/*
 * Holds one page: its page id and the player entries listed on it, read from JSON by Gson.
 */
package com.pelmebex.sanguo.model.local;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;

import java.util.ArrayList;

public class LocalPageData extends ModelDataSimple{

	public static final String PAGE_ID = "pi";
	public static final String LOCAL_PLAYER_LIST = "lpl";
	@SerializedName(PAGE_ID)
	private int pageId;
	@SerializedName(LOCAL_PLAYER_LIST)
	private LocalPlayerInfoList localPlayerInfoList = new LocalPlayerInfoList();
	
	public final int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * Returns the field itself, so changes made through it alter this page's list.
	 */
	public final ArrayList<LocalPlayerInfo> getLocalPlayerInfoList(){
		return localPlayerInfoList;
	}
	
	/**
	 * A linear scan that returns the first entry with the given player id, or null when none
	 * matches.
	 */
	public LocalPlayerInfo getLocalPlayerInfoByPlayerId(int playerId){
		LocalPlayerInfo re = null;
		for( LocalPlayerInfo lpi : localPlayerInfoList){
			if( lpi.getPlayerId()==playerId ){
				re = lpi;
				break;
			}
		}
		return re;
	}
}
