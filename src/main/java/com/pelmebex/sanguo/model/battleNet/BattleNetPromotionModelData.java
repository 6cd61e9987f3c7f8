/*
 * Read-only model for a pairing of an attacking and a defending side, carrying each side's id,
 * head id, name, server name, level and win count. Gson fills the package-private fields through
 * @SerializedName using the short keys declared as constants, and each getter returns its field
 * unchanged. The class declares no setters, so values come from deserialization.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleNetPromotionModelData extends ModelDataSimple {

	/**
	 * Short JSON keys, public so other code can use the same names; renaming one stops payloads
	 * that use the old key from filling that field.
	 */
	public static final String ATK_ID = "at";
	public static final String DEF_ID = "de";
	public static final String ATK_HEAD_ID = "ah";
	public static final String DEF_HEAD_ID = "dh";
	public static final String ATK_NAME = "an";
	public static final String DEF_NAME = "dn";
	public static final String ATK_SERVER_NAME = "asn";
	public static final String DEF_SERVER_NAME = "dsn";
	public static final String ATK_LEVEL = "al";
	public static final String DEF_LEVEL = "dl";
	public static final String ATK_WIN_NUM = "aw";
	public static final String DEF_WIN_NUM = "dw";

	/**
	 * A key missing from the JSON leaves its field at the default of 0 or null.
	 */
	@SerializedName(ATK_ID)
	int atkId;

	@SerializedName(DEF_ID)
	int defId;

	@SerializedName(ATK_HEAD_ID)
	int atkHeadId;

	@SerializedName(DEF_HEAD_ID)
	int defHeadId;

	@SerializedName(ATK_NAME)
	String atkName;

	@SerializedName(DEF_NAME)
	String defName;

	@SerializedName(ATK_SERVER_NAME)
	String atkServerName;

	@SerializedName(DEF_SERVER_NAME)
	String defServerName;

	@SerializedName(ATK_LEVEL)
	int atkLevel;

	@SerializedName(DEF_LEVEL)
	int defLevel;

	@SerializedName(ATK_WIN_NUM)
	int atkWinNum;

	@SerializedName(DEF_WIN_NUM)
	int defWinNum;

	public int getAtkId() {
		return atkId;
	}

	public int getDefId() {
		return defId;
	}

	public int getAtkWinNum() {
		return atkWinNum;
	}

	public int getDefWinNum() {
		return defWinNum;
	}

	public int getAtkHeadId() {
		return atkHeadId;
	}

	public int getDefHeadId() {
		return defHeadId;
	}

	public String getAtkName() {
		return atkName;
	}

	public String getDefName() {
		return defName;
	}

	public String getAtkServerName() {
		return atkServerName;
	}

	public String getDefServerName() {
		return defServerName;
	}

	public int getAtkLevel() {
		return atkLevel;
	}

	public int getDefLevel() {
		return defLevel;
	}

}
