/*
 * Holds the basic player profile shown on the main screen, read by Gson from the short keys in the
 * public constants; LocalPlayerInfo and PlayerInfoData extend it. Fields start with defaults such
 * as level 1, nickname "Player", flag "P", official level 51, city 1 and kingdom -1, so a key
 * missing from the JSON keeps its default. getLegionName is the only getter that changes data: it
 * normalises the legion name before returning it.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/*
 * 主界面需要显示的简单玩家信息
 */
public class SimplePlayerInfo extends ModelDataSimple
{

	public final static String PLAYER_ID = "pi";

	public final static String NICK_NAME = "nn";

	public final static String FLAG = "fl";

	public final static String LEVEL = "lv";

	public final static String OFFICE_LEVEL = "olv";

	public final static String CURRENT_CITY_RAW_ID = "cid";

	public final static String LEGION_NAME = "ln";

	public final static String LOCATE_PAGE = "lp";

	public final static String LOCATE_GRID = "lg";

	public final static String GAME_SETP = "gs";

	public final static String RANK = "rk";

	public final static String LOGIN_TIME = "lt";

	public final static String KINDOM_ID = "kid";

	public final static String HEAD_ID = "hi";

	@SerializedName(PLAYER_ID)
	public int playerId;

	@SerializedName(LEVEL)
	public Short level = 1;

	@SerializedName(NICK_NAME)
	public String nickName = "Player";

	@SerializedName(FLAG)
	public String flag = "P";

	@SerializedName(OFFICE_LEVEL)
	protected short officialLevel = 51;

	@SerializedName(CURRENT_CITY_RAW_ID)
	private int currentCityRawId = 1;

	@SerializedName(GAME_SETP)
	private int gameStep = 0;

	@SerializedName(LOCATE_PAGE)
	protected short locatePage;

	@SerializedName(LOCATE_GRID)
	public byte locateGrid;

	@SerializedName(LEGION_NAME)
	protected String legionName = "";

	@SerializedName(RANK)
	private int rank = 0;

	@SerializedName(LOGIN_TIME)
	private long loginTime = 0;

	/**
	 * Starts at -1 rather than 0, so an id the JSON never sets reads as -1.
	 */
	@SerializedName(KINDOM_ID)
	private byte kindomId = -1;

	@SerializedName(HEAD_ID)
	private int head_id = 0;

	// ///////////////////////////////
	// custom methods

	public final int getPlayerId()
	{
		return playerId;
	}

	public final String getFlag()
	{
		return flag;
	}

	public final void setFlag(String newFlag)
	{
		this.flag = newFlag;
	}

	public final Short getLevel()
	{
		return level;
	}

	public final short getOfficialLevel()
	{
		return officialLevel;
	}

	public final String getLegionName()
	{
		// A null, an empty string or the literal text "null" all count as no legion; the field is
		// reset to "" and "" is returned.
		if (legionName == null || legionName.equals("") || legionName.equals("null"))
		{
			legionName = "";
		}
		else
		{
			// 换行替换为空格后去掉首尾空白
			char replace_c = 10;
			char target_c = 32;
			// Character 10 is a line feed and 32 a space. Example: " Wei\nGuard " returns "Wei
			// Guard". The field itself keeps the original text.
			return legionName.replace(replace_c, target_c).trim();
		}
		return legionName;
	}

	public final int getCurrentCityRawId()
	{
		return currentCityRawId;
	}

	public final String getNickName()
	{
		return nickName;
	}

	public final short getLocatePage()
	{
		return locatePage;
	}

	public final byte getLocateGrid()
	{
		return locateGrid;
	}

	public final int getGameStep()
	{
		return gameStep;
	}

	public final int getRank()
	{
		return rank;
	}

	public final long getLoginTime()
	{
		return loginTime;
	}

	public final byte getKindomId()
	{
		return kindomId;
	}

	/**
	 * Returns head_id, read from the "hi" key and 0 when that key is absent.
	 */
	public final int getHeadId()
	{
		return head_id;
	}
}
