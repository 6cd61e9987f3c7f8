/*
 * Sets the online-reward dialog's button listeners on every attach. Confirm sends protocol request
 * 2301 with the reward index read back from the dialog's Bundle, expecting reply 12301. Close
 * clears the stage's child window.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class OnlineRewardDialogViewController extends
		GameViewControllerBase<IOnlineRewardDialogView> {

	public OnlineRewardDialogViewController(IOnlineRewardDialogView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		getViewInterface().setComfirmButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {					
						// getDetail must already hold the Bundle given to setDetail; this is the
						// same index the dialog displays.
						int index = getViewInterface().getDetail().getInt(
								"index");

						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2301,
										index),
										12301);
					}
				});
		
		getViewInterface().setCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
}
