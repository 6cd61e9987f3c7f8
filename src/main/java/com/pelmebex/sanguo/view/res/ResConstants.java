/*
 * Constants for the resource scene: action tags for the farm and mine buttons, the two scene
 * kinds, and screen coordinates for the grid points of each kind. getLocationXY chooses the
 * coordinate table for the screen size and, on large screens, returns a scaled copy. Each table
 * and each style array has 16 entries, indexed by grid id. farmStyle and mineStyle map a grid id
 * to a ResBitmapMgr image key.
 */
package com.pelmebex.sanguo.view.res;

import com.pelmebex.sanguo.config.ClientConfig;

public class ResConstants {

	/*
	 * 资源点按钮的行为标志位
	 */
	public final static int TAG_FARM_OCCUPY = 1;
	public final static int TAG_FARM_RUSH = 2;
	public final static int TAG_FARM_ABANDON = 3;

	public final static int TAG_MINE_OCCUPY = 4;
	public final static int TAG_MINE_RUSH = 5;
	public final static int TAG_MINE_ABANDON = 6;

	/*
	 * 资源的种类定义
	 */
	// 农田
	public final static int FARM = 2;
	// 银矿
	public final static int MINE = 3;

	/*
	 * 资源点的位置坐标
	 */
	public static int[][] farmLocation = { { 285, 190 }, // 0
			{ 470, 190 }, { 375, 235 }, { 370, 150 }, { 285, 275 }, // 4
			{ 205, 150 }, { 560, 230 }, { 370, 325 }, { 200, 230 }, // 8
			{ 110, 190 }, { 285, 105 }, { 480, 100 }, { 195, 325 }, // 12
			{ 105, 275 }, { 470, 275 }, { 560, 150 } };

	/**
	 * Same 16 farm points laid out for the 480x320 screen class.
	 */
	public static int[][] farmLocaltion_480x320 = { { 180, 130 }, { 285, 130 },
			{ 230, 158 }, { 235, 103 }, { 180, 188 },
			{ 120, 100 }, { 340, 160 }, { 235, 215 }, { 120, 155 },
			{ 70, 130 }, { 180, 75 }, { 290, 75 }, { 125, 220 },
			{ 70, 190 }, { 285, 185 }, { 345, 100 } };

	/**
	 * Mine points for the base layout; index i is grid id i, as for farms.
	 */
	public static int[][] mineLocation = { { 296, 197 },
			{ 485, 198 }, { 386, 240 }, { 393, 153 }, { 292, 285 },
			{ 205, 154 }, { 578, 240 }, { 388, 330 }, { 200, 240 },
			{ 111, 199 }, { 296, 106 }, { 485, 108 }, { 200, 330 },
			{ 105, 288 }, { 482, 286 }, { 578, 153 } };

	/**
	 * Mine points for the 480x320 screen class.
	 */
	public static int[][] mineLocation_480x320 = { { 172, 133 },
			{ 285, 135 }, { 228, 162 }, { 230, 104 }, { 170, 193 },
			{ 120, 105 }, { 345, 161 }, { 230, 221 }, { 115, 163 },
			{ 65, 133 }, { 175, 75 }, { 290, 74 }, { 115, 220 },
			{ 60, 195 }, { 287, 191 }, { 345, 105 } };

	/**
	 * 按资源种类和屏幕尺寸获得资源点坐标
	 */
	public static int[][] getLocationXY(int TP) {

		// Any TP other than FARM gets the mine tables.
		int[][] mLocationXY = null;
		
		// Small screens get the 480x320 table itself, not a copy, so a caller that writes into it
		// changes it for all later calls.
		if (!ClientConfig.isOver800x480()) {
			if (TP == FARM) {
				mLocationXY = farmLocaltion_480x320;
			} else {
				mLocationXY = mineLocation_480x320;
			}
			return mLocationXY;
		}
		
		// Screens of 800x480 and up start from the base tables.
		if (TP == FARM) {
			mLocationXY = farmLocation;
		} else {
			mLocationXY = mineLocation;
		}

		// 数据转换
		if (ClientConfig.isOver854x480()) {
			// 按屏幕比例缩放坐标
			float wScale = ClientConfig.getScreenScaleW();
			// Coordinates are scaled into a new array so the shared base table stays unscaled. For
			// example, farm point 0 (285, 190) with both scales at 1.5 becomes (427, 285), as the
			// cast truncates.
			float hScale = ClientConfig.getScreenScaleH();

			int[][] cpLocationXY = new int[mLocationXY.length][2];

			for (int x = 0; x < mLocationXY.length; x++) {
				cpLocationXY[x][0] = (int) (mLocationXY[x][0] * wScale);
				cpLocationXY[x][1] = (int) (mLocationXY[x][1] * hScale);
			}

			mLocationXY = cpLocationXY;
		}

		return mLocationXY;
	}

	/*
	 * 每个农田资源点对应的图片ID
	 */
	public static int[] farmStyle = { 14, 14, 14, 13, 13, 13, 12, 12, 12, 12,
			11, 11, 11, 11, 11, 11 };

	/*
	 * 每个银矿资源点对应的图片ID
	 */
	public static int[] mineStyle = { 24, 24, 24, 23, 23, 23, 22, 22, 22, 22,
			21, 21, 21, 21, 21, 21 };

}
