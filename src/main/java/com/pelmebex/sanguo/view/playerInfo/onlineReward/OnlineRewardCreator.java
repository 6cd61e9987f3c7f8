/*
 * On message -3800 it inflates the reward dialog, fills it from the static values in
 * OnlineRewardConstant and shows it as the stage's child window. The Bundle keys index, timestamp
 * and rate must match the keys read by OnlineRewardDialogView.setDetail and its controller.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class OnlineRewardCreator implements IBindable {
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-3800)
	public void onCreatRoleSuccess(Message msg) {
		GameMain gameMain = GameMain.getInstance();
		// The cast assumes the layout root is an OnlineRewardDialogView; inflation has already run
		// its onFinishInflate, so setDetail can use the child views.
		OnlineRewardDialogView onlineRewardDialogView = (OnlineRewardDialogView) gameMain.getActivity().getLayoutInflater().inflate(R.layout.online_reward_dialog, null);
		
		Bundle bundle = new Bundle();
		  bundle.putInt("index", OnlineRewardConstant.index);
		  bundle.putLong("timestamp", OnlineRewardConstant.timestamp);
		  bundle.putDouble("rate", OnlineRewardConstant.rate);
		  
		onlineRewardDialogView.setDetail(bundle);
		
		GameMain.getInstance().getGameStage().setChildWindow(onlineRewardDialogView, true);
	}

}
