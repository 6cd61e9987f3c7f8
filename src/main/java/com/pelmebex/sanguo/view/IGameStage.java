/*
 * Contract for the game's layered root view. It covers a waiting panel, add and remove calls for
 * fixed containers, window slots that each set call replaces, stacked popup and top windows,
 * battle views, back-key handling, a beginner guide layer, base-layer hiding and the special
 * effects manager.
 */
package com.pelmebex.sanguo.view;

import android.view.View;

import com.pelmebex.sanguo.specially.ISpecialEffectsManager;

public interface IGameStage extends IGameViewBase 
{

	// 显示等待界面
	public void showWaitingPanel(int waitMsgId);
	
	// 隐藏等待面板
	public void hideWaitingPanel();
	/**
	 * Offers a received message id to the waiting panel.
	 */
	public void checkReceivedMsg(int msgId);
	
	
	public void addToPlayerInfoContainer(View child);
	public void removeFromPlayerInfoContainer(View child);
	public void removeAllFromPlayerInfoContainer();

	
	public void addToWarnInfoContainer(View child);
	public void removeFromWarnInfoContainer(View child);
	public void removeAllFromWarnInfoContainer();
	

	public void addToRightBottomButtonsContainer(View child);
	public void removeFromRightBottomButtonsContainer(View child);
	public void removeAllFromRightBottomButtonsContainer();

	public void addToChatContainer(View child);
	public void removeFromChatContainer(View child);
	public void removeAllFromChatContainer();

	public void switchScene(View scene);

	public void setTeamWindow(View teamWindow, boolean isFullScreen);

	public void setMainWindow(View mainWindow, boolean isMode);

	public void setChildWindow(View subWindow, boolean isMode);

	public void setPopupWindow(View popupWindow, boolean isMode);
	
	/**
	 * Adds to the popup layer without clearing it, unlike setPopupWindow.
	 */
	public void addPopupWindow(View popupWindow);
	public void removePopupWindow(View popupWindow);
	public void setAnimateWindow(View animateWindow);
	
	public void addTopWindow(View topWindow);
	public void addTopWindow(View topWindow, boolean isMode);
	public void removeTopWindow(View topWindow);
	public void removeTopWindow();

	public void setBattleView(View view);

	public void setMineFightBattleView(View view);
	
	/**
	 * In GameStage this returns true only when chat is not shown and no back-order layer holds a
	 * view, or when a window's own back handler returns true.
	 */
	public boolean onClickBack();

	//新手引导
	public void setBeginnersWindow(View popupWindow);
	//控制窗口可否被点击
	public void setBeginnersWindowClickable(boolean b);
	
	public void hideViewsForPageCard();
	
	public void showViewsForPageCardClose();
	
	public ISpecialEffectsManager getSpecialEffectsManager();
	
	

}
