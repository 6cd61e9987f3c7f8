/*
 * Contract for a general-training panel that TrainController drives. The controller hands the view
 * one click listener per button through the set*OnClickListener methods, and each listener calls
 * back into the matching do* method. Server results and model changes reach the view through
 * setNewData followed by showGeneralList, showGeneralInfo or showTrainInfo, and the timer through
 * showTimer. The controller also queries isBatchToken, getShowId, getGeneralTrainNum and
 * changeModeTip to pick messages and arguments.
 */
package com.pelmebex.sanguo.view.general.train;

import android.view.View;

import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

/**
 * changeModeTip must return at least two entries. The controller formats element 0 as the new
 * mode's name and element 1 as the gold spent. getGeneralTrainNum is compared with 9 to choose the
 * "no empty slot" toast.
 */
public interface ITrainView extends IGameViewBase {
	/**
	 * 开始训练按钮响应
	 * 
	 */
	public void setStartTrianOnClickListener(View.OnClickListener listener);

	/**
	 * 结束训练按钮响应
	 * 
	 */
	public void setEndTrianOnClickListener(View.OnClickListener listener);

	/**
	 * 使用金币按钮响应
	 * 
	 */
	public void setUseGoldOnClickListener(View.OnClickListener listener);

	/**
	 * 使用军功按钮响应
	 * 
	 */
	public void setUseTokenOnClickListener(View.OnClickListener listener);

	/**
	 * 购买训练位按钮响应
	 * 
	 */
	public void setBuyPlaceOnClickListener(View.OnClickListener listener);

	/**
	 * 清cd按钮响应
	 * 
	 */
	public void setClearCDTiimeOnClickListener(View.OnClickListener listener);

	/**
	 * 切换到点训or突飞按钮响应
	 * 
	 */
	public void setChangeTrainModeOnClickListener(View.OnClickListener listener);

	/**
	 * 点训和突飞切换的响应
	 * 
	 */
	public void setDoChangeModeOnClickListener(View.OnClickListener listener);

	/**
	 * 开始训练
	 */
	public void doStartTrain();

	/**
	 * 结束训练
	 */
	public void doEndTrain();

	/**
	 * 使用金币加速
	 */
	public void doUserGold();

	/**
	 * 用军功突飞
	 */
	public void doUserToken();

	/**
	 * 购买训练位
	 */
	public void doBuyPlace();

	/**
	 * 清除冷却时间
	 */
	public void doClearCDTime();

	/**
	 * 改变训练模式（点训or突飞）
	 */
	public void doChangeTrainMode();

	/**
	 * 切换点训与突飞
	 */
	public void doChangeMode();
	
	/**
	 * 设置开始训练按钮的最新坐标值
	 */
	public void respStartTrainBtnCoords();

	/**
	 * 设置突飞按钮的最新坐标值
	 */
	public void respTufeiBtnCoords();
	
	/**
	 * When true, the controller's not-enough-merit and not-enough-gold toasts suggest trying a
	 * single hard train instead.
	 */
	public boolean isBatchToken();

	/**
	 * 设置刷新武将列表数据
	 */
	public void showGeneralList();

	/**
	 * 刷新武将信息命令
	 * 
	 * @param id
	 */
	public void showGeneralInfo(int id);

	/**
	 * 刷新武将信息命令
	 * 
	 * @param id
	 * @param is_General
	 */
	public void showGeneralInfo(int id, Boolean is_General);

	/**
	 * 刷新训练信息命令
	 */
	public void showTrainInfo(int id);

	/**
	 * 设置刷新时间显示
	 */
	public void showTimer(long lastTimeVal);

	/**
	 * 切换训练模式的tip
	 * 
	 */
	public ArrayList<String> changeModeTip();

	/**
	 * 设置数据刷新状态
	 * 
	 * @param changeComplete
	 */
	public void setNewData(int changeComplete);

	/**
	 * 用于获取当前正在训练的武将所处位置
	 */
	public int getShowId();

	/** 购买训练位 */
	public void showBuyPlaceMsg();
	
	/**
	 * 武将已经训练的数量
	 */
	public int getGeneralTrainNum();
	
	/**更新当前的军团科技加成*/
	public void updateLegionScience(LegionScience legionScience);
}
