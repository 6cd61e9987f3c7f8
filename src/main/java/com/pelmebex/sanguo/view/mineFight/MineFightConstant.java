/*
 * Collects the mine-fight screen's shared static state, sizes for two screen classes (800x480 and
 * 480x320 tables), flag and info-cell placement tables, and small rules that read the current
 * player from GameModel. The two boolean flags are mutable statics that any class can read or set.
 * MineFightInfoView indexes the flag layout tables by mine level and FLAG_KINDOM by kingdom id.
 * The alliance helpers turn a per-kingdom JSON flag array into the kingdom id to treat as allied.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.widget.AbsoluteLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

import org.json.JSONArray;

public class MineFightConstant
{
	public static boolean atTheMineFight = false;
	public static boolean isSpectators = false;
	
	public static final int BG_WIDTH_800x480 = 1280;
	public static final int BG_HEIGHT_800x480 = 800;

	public static final int BG_WIDTH_480x320 = 832;
	public static final int BG_HEIGHT_480x320 = 520;

	public static final int PLAYER_WIDTH_800x480 = 60;
	public static final int PLAYER_HEIGHT_800x480 = 52;
	public static final int PLAYER_WIDTH_480x320 = 36;
	public static final int PLAYER_HEIGHT_480x320 = 42;

	public static final int MINE_WIDTH_800x480 = 136;
	public static final int MINE_HEIGHT_800x480 = 108;
	public static final int MINE_WIDTH_480x320 = 88;
	public static final int MINE_HEIGHT_480x320 = 70;

	public static final int FLAG_WIDTH_800x480 = 24;
	public static final int FLAG_HEIGHT_800x480 = 37;
	public static final int FLAG_WIDTH_480x320 = 16;
	public static final int FLAG_HEIGHT_480x320 = 24;

	/**
	 * Indexed by kingdom id 0 to 2; MineFightInfoView shows no flag for any other id.
	 */
	public static final int[] FLAG_KINDOM = { R.drawable.minefight_wei_flag,
			R.drawable.minefight_shu_flag, R.drawable.minefight_wu_flag };
	/**
	 * Six entries indexed by mine level, so placing a flag for a level outside 0 to 5 throws; the
	 * 480x320 table below has the same length.
	 */
	public static final AbsoluteLayout.LayoutParams[] FLAG_LP_800x480 = {
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 0, 25),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 32, 20),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 30, 22),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 22, 22),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 13, 30),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480,
					FLAG_HEIGHT_800x480, 5, 30), };

	public final static AbsoluteLayout.LayoutParams[] FLAG_LP_480x320 = {
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 0, 15),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 22, 14),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 18, 14),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 14, 15),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 8, 18),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320,
					FLAG_HEIGHT_480x320, 5, 18), };

	public static int[] mineFightInfoImg = { R.drawable.minefight_info_0,
			R.drawable.minefight_info_1, R.drawable.minefight_info_2,
			R.drawable.minefight_info_3, R.drawable.minefight_info_4,
			R.drawable.minefight_info_5 };
	
	/**
	 * Thirty-seven x,y positions on the 1280x800 background; the 480x320 table below also has
	 * thirty-seven, so one index names the same cell in both.
	 */
	public static int[][] mineFightInfoLocation800x480 = { { 710, 10 },
			{ 600, 70 }, { 845, 70 }, { 515, 120 }, { 715, 120 }, { 955, 120 },
			{ 420, 165 }, { 610, 165 }, { 820, 165 }, { 1040, 165 },
			{ 515, 215 }, { 715, 215 }, { 955, 215 }, { 420, 265 },
			{ 610, 265 }, { 845, 265 }, { 1040, 265 }, { 515, 315 },
			{ 715, 315 }, { 955, 315 }, { 420, 365 }, { 610, 365 },
			{ 840, 380 }, { 1040, 365 }, { 515, 415 }, { 715, 415 },
			{ 930, 425 }, { 420, 465 }, { 610, 465 }, { 845, 465 },
			{ 1040, 465 }, { 515, 515 }, { 715, 515 }, { 955, 515 },
			{ 600, 565 }, { 845, 565 }, { 710, 615 } };
	
	public static int[][] mineFightInfoLocation480x320 = { { 465, 0 }, { 390, 45 }, { 540, 45 }, { 330, 75 }, { 455, 75 }, 
		{ 610, 75 }, { 270, 105 }, { 390, 105 }, { 530, 105 }, { 680, 105 }, 
		{ 330, 135 }, { 455, 135 }, { 610, 135 }, { 270, 170 }, { 390, 170 }, 
		{ 540, 170 }, { 680, 170 }, { 330, 205 }, { 455, 205 }, { 610, 205 }, 
		{ 270, 240 }, { 390, 240 }, { 540, 240 }, { 680, 240 }, { 330, 275 }, 
		{ 455, 275 }, { 605, 275 }, { 270, 305 }, { 390, 305 }, { 540, 305 }, 
		{ 680, 305 }, { 330, 340 }, { 455, 340 }, { 605, 340 }, { 390, 380 }, 
		{ 540, 380 }, { 465, 410 } };

	public static final int INSPIRE_GOLD = 10;

	/**
	 * Adds 3 per player level to a base of 100, e.g. level 20 gives 20*3+100 = 160.
	 */
	public static int getInspireJungong()
	{
		short level = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		return level * 3 + 100;
	}

	public static final int[] MINE_PEOPLE_MAX = { 0, 24, 28, 40, 48, 64 };

	public static final int TOKEN_XI = 1;
	public static final int TOKEN_CHI = 2;
	public static final int TOKEN_RAO = 3;

	/**
	 * The array holds one entry per kingdom id, with 1 marking an alliance member. If the player's
	 * own kingdom is marked, the last other marked index wins, e.g. [1,0,1] with player kingdom 0
	 * returns 2; otherwise the player's own id comes back. optInt yields 0 for a missing index, so
	 * an id past the array's end never matches.
	 */
	public static int analysisAllianceKindomId(JSONArray array)
	{
		int kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		int retKindomId = kindomId;
		if (MineFightConstant.isAlliance(array)
				&& (array.optInt(kindomId)) == 1)
		{
			for (int i = 0; i < array.length(); i++)
			{
				if (array.optInt(i) == 1 && i != kindomId)
				{
					retKindomId = i;
				}
			}
		}
		return retKindomId;
	}
	
	/**
	 * Same rule as analysisAllianceKindomId, but starting from the cell's kingdom instead of the
	 * player's.
	 */
	public static int analysisAllianceKindomIdFromInfoView(MineFightInfoView view, JSONArray array)
	{
		int kindomId = view.getKindomId();
		int retKindomId = kindomId;
		if ((array.optInt(kindomId)) == 1)
		{
			for (int i = 0; i < array.length(); i++)
			{
				if (array.optInt(i) == 1 && i != kindomId)
				{
					retKindomId = i;
				}
			}
		}
		return retKindomId;
	}

	/**
	 * True as soon as any entry equals 1; an empty array returns false.
	 */
	public static boolean isAlliance(JSONArray array)
	{
		for (int i = 0; i < array.length(); i++)
		{
			if (array.optInt(i) == 1)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Base 10, plus a VIP bonus of 2 to 6 that steps up every two levels, plus one per five wins
	 * by integer division; e.g. VIP 4 with 12 wins gives 10+3+2 = 15, and VIP 0 or below adds
	 * nothing.
	 */
	public static int getWinMax(int winNum)
	{
		int vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		int max = 10;
		if ((vipLevel >= 1) && (vipLevel <= 2))
		{
			max += 2;
		}
		else if ((vipLevel >= 3) && (vipLevel <= 4))
		{
			max += 3;
		}
		else if ((vipLevel >= 5) && (vipLevel <= 6))
		{
			max += 4;
		}
		else if ((vipLevel >= 7) && (vipLevel <= 8))
		{
			max += 5;
		}
		else if (vipLevel >= 9)
		{
			max += 6;
		}
		return max + (winNum / 5);
	}
}
