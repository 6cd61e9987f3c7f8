/*
 * Maps gem levels and equipment to gem image resources and split results. The level lookups group
 * levels in threes per color, and level 13 and above share the purple image. The split count comes
 * from a fixed table, and the split cost comes from a JSON asset loaded on each call.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class GemConstant {
	/**
	 * Both image arrays list the same six colors in the same order, from basic to purple.
	 */
	public static int[] gemImgs =  {
		R.drawable.gem_basic,//无
		R.drawable.gem_blue,//蓝
		R.drawable.gem_green,//紫
		R.drawable.gem_yellow,//橙
		R.drawable.gem_red,//红
		R.drawable.gem_purple, //紫曜石
	};
	
	public static int[] gemSelectedImgs = {
		R.drawable.gem_basic_down,//无
		R.drawable.gem_blue_down,//蓝
		R.drawable.gem_green_down,//紫
		R.drawable.gem_yellow_down,//橙
		R.drawable.gem_red_down,//红
		R.drawable.gem_purple_down,//紫曜
	};
	/**
	 * 
	 * @param e 
	 * @return 分解产生宝石的数量
	 */
	public static int getGemNum(Equipment e) {
		int[][] gumNums = {
				{0,0,0,1,5,30}, // 武器
				{0,0,0,1,5,30}, // 防具
				{0,0,0,2,10,60},//核心武将
				{0,0,0,1,5,30},//核心士兵
				{0,0,0,3,15,90},//主角
				{0,0,0,3,15,90}  //神器
			};
		// The table is indexed by type and then by color, and both must be 0 to 5 or the lookup
		// throws. Example: type 2 at color 4 yields 10, and every color below 3 yields 0.
		return gumNums[e.getEquipmentRaw().getType()][e.getEquipmentRaw().getColor()];
	}

	/**
	 * 根据宝石等级获得宝石图片
	 * @param gemLevel 宝石等级
	 * @return
	 */
	public static int getGemResourceId(int gemLevel) {
		// Negative levels match no case and return -1. Example: level 8 gives the yellow image.
		int i = -1;
		switch(gemLevel) {
		case 0:
			i = R.drawable.gem_basic;
			break;
		case 1:
		case 2:
		case 3:
			i = R.drawable.gem_blue;
			break;
		case 4:
		case 5:
		case 6:
			i = R.drawable.gem_green;
			break;
		case 7:
		case 8:
		case 9:
			i = R.drawable.gem_yellow;
			break;
		case 10:
		case 11:
		case 12:
			i = R.drawable.gem_red;
			break;
		case 13:
			i = R.drawable.gem_purple;
			break;
		}
		// Catches every level above 13, which no case label covers.
		if(gemLevel>=13) {
			i = R.drawable.gem_purple;
		}
		return i;
	}
	
	public static int getGemDownResourceId(int gemLevel) {
		int i = -1;
		switch(gemLevel) {
		case 0:
			i = R.drawable.gem_basic_down;
			break;
		case 1:
		case 2:
		case 3:
			i = R.drawable.gem_blue_down;
			break;
		case 4:
		case 5:
		case 6:
			i = R.drawable.gem_green_down;
			break;
		case 7:
		case 8:
		case 9:
			i = R.drawable.gem_yellow_down;
			break;
		case 10:
		case 11:
		case 12:
			i = R.drawable.gem_red_down;
			break;
		case 13:
			i = R.drawable.gem_purple_down;
			break;
		}
		if(gemLevel>=13) {
			i = R.drawable.gem_purple_down;
		}
		return i;
	}
	
	
	/**
	 * Unlike the two methods above, this one has no case for level 0, so level 0 returns -1.
	 */
	public static int getGemSmallResourceId(int gemLevel) {
		int i = -1;
		switch(gemLevel) {
		case 1:
		case 2:
		case 3:
			i = R.drawable.gem_small_blue;
			break;
		case 4:
		case 5:
		case 6:
			i = R.drawable.gem_small_green;
			break;
		case 7:
		case 8:
		case 9:
			i = R.drawable.gem_small_yellow;
			break;
		case 10:
		case 11:
		case 12:
			i = R.drawable.gem_small_red;
			break;
		case 13:
			i = R.drawable.gem_small_purple;
			break;
		}
		if(gemLevel>=13) {
			i = R.drawable.gem_small_purple;
		}
		return i;
	}
	
	public static int getPay(Equipment e){
		String jsonName = "common/battle_soul/gemSplit.json";
		int[][] arr = AssetsFileLoader.getInstance().loadFromJsonFile(int[][].class, jsonName);
		// The JSON table is indexed by color first and then by type, the reverse of the table in
		// getGemNum.
		return arr[e.getEquipmentRaw().getColor()][e.getEquipmentRaw().getType()];
	} 
}
