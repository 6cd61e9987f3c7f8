/*
 * Gson-mapped snapshot of a battle net's number, name, state, state finish time, preliminary round
 * progress and session, read through getters that return the fields unchanged. Most values are
 * bytes, while the finish time is a long and the name a String.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleNetStateModelData extends ModelDataSimple {

	public static final String BATTLE_NET_NUMBER = "bn";
	public static final String BATTLE_NET_NAME = "bna";
	public static final String BATTLE_NET_STATE = "bs";
	public static final String BATTLE_NET_STATE_FINISH_TIME = "ft";
	public static final String BATTLE_NET_PRELIMINARY_CURRENT_ROUND = "pcr";
	public static final String BATTLE_NET_PRELIMINARY_MAX_ROUND = "pmr";
	public static final String BATTLE_NET_SESSION = "se";

	/**
	 * No field is assigned in this class; Gson sets them by reflection, and any key absent from
	 * the JSON leaves 0 or null.
	 */
	@SerializedName(BATTLE_NET_NUMBER)
	byte battleNetNumber;

	@SerializedName(BATTLE_NET_NAME)
	String battleNetName;

	@SerializedName(BATTLE_NET_STATE)
	byte battleNetState;

	@SerializedName(BATTLE_NET_STATE_FINISH_TIME)
	long battleNetStateFinishTime;

	/**
	 * Current and max preliminary rounds are stored separately, and nothing here checks that the
	 * current round is at most the max.
	 */
	@SerializedName(BATTLE_NET_PRELIMINARY_CURRENT_ROUND)
	byte battleNetPreliminaryCurrentRound;

	@SerializedName(BATTLE_NET_PRELIMINARY_MAX_ROUND)
	byte battleNetPreliminaryMaxRound;

	@SerializedName(BATTLE_NET_SESSION)
	byte battleNetSession;

	public byte getBattleNetNumber() {
		return battleNetNumber;
	}

	public String getBattleNetName() {
		return battleNetName;
	}

	public byte getBattleNetState() {
		return battleNetState;
	}

	public long getBattleNetStateFinishTime() {
		return battleNetStateFinishTime;
	}

	public byte getBattleNetPreliminaryCurrentRound() {
		return battleNetPreliminaryCurrentRound;
	}

	public byte getBattleNetPreliminaryMaxRound() {
		return battleNetPreliminaryMaxRound;
	}

	public byte getBattleNetSession() {
		return battleNetSession;
	}

}
