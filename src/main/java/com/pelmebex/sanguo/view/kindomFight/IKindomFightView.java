/*
 * Declares the main kingdom-fight battle screen. Its middle panel and boost display are refreshed
 * from a KindomTeamInfoModelData, while the attacking and defending players' heads and names are
 * set one by one. A Runnable used to refresh the team info display is handed in from outside.
 * Separate radio buttons mark the attacking or defending kingdom, and getCheerKindomId reports the
 * kingdom to cheer for. Listeners for the boost, exit, left, right and cheer buttons all come from
 * outside. isPlayBattle and setMultiBattleFinish expose and end the battle-playback state.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightView extends IGameViewBase {

	// 更新中间面板
	public void updateMiddlePanel(KindomTeamInfoModelData modelData);
	
	
	//--------------------------------------------------------------------------------
	
	
	
	// 更新攻方玩家头像
	public void updateAtkPlayerHeadId(int headId);
	// 更新守方玩家头像
	public void updateDefPlayerHeadId(int headId);
	// 更新攻方玩家姓名
	public void updateAtkPlayerName(String name);
	// 更新守方玩家姓名
	public void updateDefPlayerName(String name);
	
	
	
	
	
	// 设置用于更新显示内容的 Runnable
	public void setTimeUpdateKindomFightTeamInfoListener(Runnable timeUpdateKindomFightTeamInfo);
	
	/**
	 * Sets whether the attacking kingdom's radio button shows as selected.
	 */
	public void setAtkKindomRadioButtonSelected(boolean atkKindomRadioButtonSelected);
	
	/**
	 * Sets whether the defending kingdom's radio button shows as selected; it is independent of
	 * the attacking kingdom's setter.
	 */
	public void setDefKindomRadioButtonSelected(boolean defKindomRadioButtonSelected);
	
	// 更新鼓舞
	public void updateBoost(KindomTeamInfoModelData modelData);
	
	// 更新并检查鼓舞
	public void updateAndCheckBoost(String tvBoostText, int remainBoost);
	
	//----------------------------------------------------------------------------------
	
	// 设置攻方王国的单选按钮的点击事件监听器
	public void setAtkKindomRadioButtonOnClickListener(View.OnClickListener listener);
	// 设置守方王国的单选按钮的点击事件监听器
	public void setDefKindomRadioButtonOnClickListener(View.OnClickListener listener);
	
	
	
	// 设置金币鼓舞按钮的点击事件监听器
	public void setBoostGoldButtonOnClickListener(View.OnClickListener listener);
	// 设置军功鼓舞按钮的点击事件监听器
	public void setBoostJungongButtonOnClickListener(View.OnClickListener listener);
	// 设置关闭按钮的点击事件监听器
	public void setExitButtonOnClickListener(View.OnClickListener listener);
	// 设置左按钮的点击事件监听器
	public void setLeftButtonOnClickListener(View.OnClickListener listener);
	// 设置右按钮的点击事件监听器
	public void setRightButtonOnClickListener(View.OnClickListener listener);
	// 设置助威按钮的点击事件监听器
	public void setCheerButtonOnClickListener(View.OnClickListener listener);
	
	
	
	
	// 取得攻方玩家的名字
	public String getAtkPlayerName();
	
	// 取得守方玩家的名字
	public String getDefPlayerName();

	// 是否正在播放战斗
	public boolean isPlayBattle();
	
	// 取得助威的王国ID
	public byte getCheerKindomId();
	
	
	// 设置战斗结束
	public void setMultiBattleFinish();
	
	//----------------------------------------------------------------------
	
	// 更新分组信息
	public void updateGrouping(SeigeTeamInfo id);
}
