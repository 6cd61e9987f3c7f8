/*
 * Contract for the online-reward countdown widget: a detail Bundle in and out, whose timestamp
 * drives the countdown, plus a tap listener and visibility control.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 新手在线奖励定时器接口
 * 
 */
public interface IOnlineRewardView extends IGameViewBase {
	public void setDetail(Bundle bundle);

	public Bundle getDetail();

	public void setOnClickListener(View.OnClickListener listener);

	public void setVisibility(int visibility);
}
