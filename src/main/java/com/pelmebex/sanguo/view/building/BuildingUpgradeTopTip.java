/*
 * Maps a building level to its upgrade-cap tip; only an exact match with one of eight listed
 * levels returns a tip.
 */
package com.pelmebex.sanguo.view.building;

/*
 为了控制建筑的最高等级,提供该工具类

 */
public class BuildingUpgradeTopTip
{
	//大地图各等级名字所处于的城市等级，修改升级对话框用的提示
	int[] levels = { 9, 20, 30, 40, 60, 80, 100, 120 };
	String[] Tips = BuildString.Tips;

	/**
	 * Level 30 matches index 2 and returns Tips[2]; any unlisted level returns an empty string.
	 */
	public String TipByLevel(short level)
	{
        String s = "";
		for (int i = 0; i < levels.length; i++)
		{
			if (level == levels[i])
			{
				s = Tips[i];
				break;
			}
		}
		return s;
	}
}
