package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * View contract for the cruise screen, driven by CruiseViewController.
 */
public interface ICruiseView extends IGameViewBase{

	/**
	 * 刷新界面
	 * @param eventType 
	 * @param surplusTime 当前角色剩余的巡游次数
	 * @param nextWwCost 下次巡游威望消耗
	 * @param nextGoldCost 下次巡游金币消耗
	 * @param eventJSONArray 上次巡游事件
	 */
	public void initUI(int eventType,int surplusTime, int nextWwCost, int nextGoldCost, JSONArray eventJSONArray);
	
	/**
	 * 打开批量巡游结果界面
	 * @param eventlist 批量巡游事件列表
	 */
	public void openBatchView(ArrayList<BatchEventItem> eventlist, int genId, int genItemIndex);

	/**
	 * 更新当前威望，用于显示
	 */
	public void updateCurrentReputation();
	
	/**
	 * 取上次的巡游事件的记录
	 */
	public String getLastEventInfo();
}
