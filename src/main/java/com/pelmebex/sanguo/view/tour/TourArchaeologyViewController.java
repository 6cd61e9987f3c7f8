/*
 * Controller for the tour archaeology view that reacts to two server messages while the view is
 * attached to the window. An inner processor gets each message as a JSON array whose first element
 * is a result code, and updates the view interface, a dialog or a toast from it. Bindings are made
 * on each attach and all released on detach, so the handlers run only between those two calls.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourArchaeologyViewController extends
		GameViewControllerBase<ITourArchaeologyView> {


	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The bind manager is built around the same processor object that is later bound to data and
	 * messages.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public TourArchaeologyViewController(ITourArchaeologyView viewInterface) {
		super(viewInterface);
		
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding is repeated on every attach, not only the first, because each detach unbinds
		// everything.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		// Response to the tour archaeology reward request
		@BindToMessage(14802)
		public void receive_tour_get_reward_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			// On code 0, element 1 holds the reward index, which is passed to the view before the
			// animation starts.
			if(resultCode == 0){
				int rewardIndex = ja.optInt(1);
				getViewInterface().setRewardIndex(rewardIndex);
				getViewInterface().startAnim();
			}else if(resultCode == 1){
				// Code 1 shows a dialog with only a confirm button; confirming clears both the
				// popup and main windows.
				final MsgDialog message=MsgDialog.getInstance();
				message.setMessage("活动参数已改变，请重新打开游历考古界面");
				message.setCancel(null);
				message.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						message.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
					}
				});
				message.show();
			}else if(resultCode == -1){
				// The close button is re-enabled only on code -1; other codes are ignored.
				ToastMgr.getInstance().showToast("非法操作");
				getViewInterface().setCloseBtnEnable(true);
			}
		}
		
		// Response carrying the player's tour activity info
		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(resultCode == 0){
				JSONObject jo = ja.optJSONObject(1);
				// The cost view is shown only when "ap" is present and non-null; any nonzero
				// result code instead shows the toast.
				if(!jo.isNull("ap")){
					int tourGoodsNum = jo.optInt("ap");
					getViewInterface().showCostGoodsView(tourGoodsNum);
				}
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

}
