/*
 * Holds fixed Chinese player-facing text for the building upgrade and recruitment dialogs; the
 * fields are package-private, so only this package reads them.
 */
package com.pelmebex.sanguo.view.building;

public class BuildString
{
	/**升级*/
	static final String upgradeSuccess = "英雄，升级成功！";
	static final String levelLessThanMain = "等级不可超过主城等级";
	static final String whatDoYouWant = "英雄，你要干嘛？";
	/**
	 * Eight tips: the first seven use HTML font markup to name an opponent and the last is plain;
	 * BuildingUpgradeTopTip indexes them in step with its levels array.
	 */
	static final String[] Tips = { "已达本地区上限,请打败<font color=\"#fdab59\">张角</font>迁移到更高级地区.", "已达本地区上限,请打败<font color=\"#fdab59\">董卓</font>迁移到更高级地区.",
			"已达本地区上限,请打败<font color=\"#fdab59\">公孙瓒</font>迁移到更高级地区.", "已达本地区上限,请打败<font color=\"#fdab59\">袁术</font>迁移到更高级地区.",
			"已达本地区上限,请打败<font color=\"#fdab59\">刘璋</font>迁移到更高级地区.", "已达本地区上限,请打败<font color=\"#fdab59\">孟获</font>迁移到更高级地区.",
			"已达本地区上限,请打败<font color=\"#fdab59\">乌桓</font>迁移到更高级地区.", "已达本地区上限." };
	
	/**招募*/
	static final String remainingTimes = "今日剩余次数：";
	static final String awayFromNextRecruite = "离下次招募义兵  ";
	static final String recruitFail = "，招募失败";
	static final String recruitTimesOut = "今日招募义兵次数已用完";
	static final String aboveTopLimit = "此次招募将超过兵力上限";
	
	
}
