package com.pelmebex.sanguo.view.active;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

/**
 * View side of the activity screen, driven by ActiveViewController.
 */
public interface IActiveView extends IGameViewBase {
	/**
	 * 描述：更新活动列表
	 * @param newValue void
	 */
	public void updateQuestList(JSONArray newValue);
	
	/**
	 * 描述：更新礼包列表
	 * @param newValue void
	 * @param rate
	 */
	public void updateGiftList(JSONArray newValue,double rate);

	/**
	 * 描述：刷新活动奖励提示信息.
	 */
	public void refreshActiveRewardInfo();
}
