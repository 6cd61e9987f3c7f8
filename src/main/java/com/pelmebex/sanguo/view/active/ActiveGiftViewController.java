/*
 * Handles taps on a gift box. On each attach it installs a click listener that reads the view's
 * stored state and then either shows a toast or sends claim request 2701 with the gift's index,
 * passing 12701 alongside.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class ActiveGiftViewController extends GameViewControllerBase<IActiveGiftView> {

	public ActiveGiftViewController(IActiveGiftView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		getViewInterface().setGiftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A disabled gift shows a fixed toast saying it can be claimed once per day. An
				// enabled gift with progress below the requirement shows the view's alert message;
				// for example, progress 40 against 50 only toasts. Progress equal to or above the
				// requirement (50 against 50) sends the claim.
				boolean enable = getViewInterface().getGiftEnable();
				if(enable){
					int progress = getViewInterface().getProgress();
					int active = getViewInterface().getActive();
					if(progress < active){
						ToastMgr.getInstance().showToast(getViewInterface().getAlertMsg());
					}else{
						int index = getViewInterface().getIndex();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2701, index), 
								12701);
					}
				}else{
					ToastMgr.getInstance().showToast("该礼包每天只能领取一次");
				}
				
			}
		});
	}
}
