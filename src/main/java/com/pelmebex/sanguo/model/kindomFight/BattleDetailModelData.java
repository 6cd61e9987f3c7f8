/*
 * Wraps the "bd" array of BattleDetail entries; it has no initializer, so it stays null when the
 * key is absent.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

	public class BattleDetailModelData extends ModelDataSimple{
		public final static String BATTLE_DETAILS = "bd";
		@SerializedName(BATTLE_DETAILS)
		BattleDetail[] battleDetails;
	}
