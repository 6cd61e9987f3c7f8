/*
 * Contract for the online-reward claim dialog: the creator passes a Bundle holding index,
 * timestamp and rate, and the controller reads it back and sets the confirm and close button
 * listeners.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 新手在线奖励接口
 * 
 */
public interface IOnlineRewardDialogView extends IGameViewBase {
	public void setDetail(Bundle bundle);
	
	public Bundle getDetail();
	
	public void setComfirmButtonOnClickListener(View.OnClickListener listener);
	
	public void setCloseButtonOnClickListener(View.OnClickListener listener);
}
