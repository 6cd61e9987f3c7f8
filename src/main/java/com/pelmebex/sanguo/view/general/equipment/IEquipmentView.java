package com.pelmebex.sanguo.view.general.equipment;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View contract driven by EquipmentController.
 */
public interface IEquipmentView extends IGameViewBase{
	
	/**
	 * 显示已装备的装备
	 * @param positon
	 */
	public void showEquipment(int positon);
	
	/**
	 * 隐藏已装备的装备
	 * @param positon
	 */
	public void hideEquipment(int positon);
	
	/**
	 * 显示武将
	 * @param generalRawId
	 */
	public void showGeneralInfo(int generalRawId);
	
	/**
	 * 显示可穿戴的装备
	 * @param equipmentType 装备类型，-1 表示无
	 */
	public void showEquipmentList(int equipmentType);
	
	/**
	 * 刷新武将
	 * @param listType
	 */
	public void setNewData(int listType);
	
	/**
	 * 显示武将列表
	 */
	public void showGeneralList();
	
	/**
	 * 时间戳
	 * @param second
	 */
	public void countDown(long second);
	
	/**
	 * 显示倒计时
	 * @param isInit
	 */
	public void setCountWhetherTag(boolean isInit);
	
	/**
	 * 播放盔甲动画
	 */
	public void startTipsAnim();
	
	/**
	 * 开始计时
	 */
	public void startTimeTick();
	
	/**
	 * 查看仓库
	 * @param listener
	 */
	public void setWarehouseOnClickListener(View.OnClickListener listener);

}
