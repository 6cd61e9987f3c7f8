/*
 * Wraps the "bh" list of history records for Gson; the array starts empty, so a missing key gives
 * zero records instead of null.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleHistoryModelData extends ModelDataSimple{
	public final static String BATTLE_HISTORY = "bh";
	@SerializedName(BATTLE_HISTORY)
	BattleHistoryItem[] battleHistoryItems = new BattleHistoryItem[0];
	public BattleHistoryItem[] getBattleHistoryItems() {
		return battleHistoryItems;
	}
	public void setBattleHistoryItems(BattleHistoryItem[] battleHistoryItems) {
		this.battleHistoryItems = battleHistoryItems;
	}
	
}
