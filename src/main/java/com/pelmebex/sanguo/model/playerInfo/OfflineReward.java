/*
 * Holds one offline reward's five amounts under short JSON keys; each starts at 0, so a key
 * missing from the JSON leaves that amount 0.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

public class OfflineReward
{

	public final static String GOLD = "gl";

	public final static String SILVER = "sl";

	public final static String WEIWANG = "ww";

	public final static String HUNSHI = "hs";

	public final static String JUNGONG = "jg";

	@SerializedName(GOLD)
	public int gold = 0;

	@SerializedName(SILVER)
	public int silver = 0;

	@SerializedName(WEIWANG)
	public int weiwang = 0;

	@SerializedName(HUNSHI)
	public int hunshi = 0;

	@SerializedName(JUNGONG)
	public int jungong = 0;

}
