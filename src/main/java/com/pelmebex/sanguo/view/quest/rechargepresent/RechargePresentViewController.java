/*
 * Drives the recharge-present view from server replies. On each attach it binds BindProcessor's
 * annotated handlers, requests activity info (4500) and player info (4501), and installs both
 * button listeners; on detach it unbinds everything. The activity reply is parsed with Gson into
 * RechargePresentModelData and passed to the view's init. The player reply feeds either
 * refreshGotTimesInfo or loadRechargePresentPlayerInfo. The reward button checks the view's flags
 * and the shared RechargePresentParams flag before sending a claim (4502), whose reply clears the
 * shared flag or re-requests data.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargePresentViewController extends
		GameViewControllerBase<IRechargePresentView> {

	public static final String TAG = "RechargePresentViewController";

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
    
    /**
     * Set by the 14500 reply and read by the reward listener and the claim reply, both of which
     * assume that reply has already arrived.
     */
    private RechargePresentModelData rechargePresentModelData = null;
    
    /**
     * Last player progress from the 14501 reply, kept so that a reply without a payload object
     * still reloads the view with the previous values.
     */
    private int chargePoint = 0;
    private int gotTimes = 0;
    
	public RechargePresentViewController(IRechargePresentView viewInterface) {
		super(viewInterface);
	}



	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding is repeated on every attach and undone in onViewDetachedFromWindow, so handlers
		// are live only while the view is shown.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Activity info is requested before player info because the view's load step reads the
		// data stored by init.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4500), 14500);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4501), 14501);
		
		getViewInterface().setOnRechargeClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the main window before calling VIPViewCreator.showPGcard and posting a
				// main-thread message.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				VIPViewCreator.showPGcard(1);				
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));			
			}
		});
		
		getViewInterface().setOnGotRewardClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in priority order: recharge ended without meeting the target,
				// activity ended, target unmet, then shared flag cleared (all taken or already
				// claimed today). Only when all of these pass is a claim sent, carrying the
				// activity edit time.
				if(getViewInterface().isRechargeTimeEnd() && getViewInterface().isLackOfGold()){
					ToastMgr.getInstance().showToast("充值时间已结束，您没有奖励可领取");
				}else if(getViewInterface().isActivityEnd()){
					ToastMgr.getInstance().showToast("活动已结束,无奖励可领");
				}else if(getViewInterface().isLackOfGold()){
					ToastMgr.getInstance().showToast(String.format("充值满%d金币就能领取啦",rechargePresentModelData.getActivityChargeNumber()));
				}else if(!RechargePresentParams.isRechargePresentRewardGot){
					if(getViewInterface().isGotAllRewards()){
						ToastMgr.getInstance().showToast("您已领完全部的奖励啦");
					}else{
						ToastMgr.getInstance().showToast("您今天已领取过啦,明天再来吧");
					}				
				}else{		
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
							4502,rechargePresentModelData.getActivityEditTime()),14502);
				}
				
			}
		});


		
	
	}
	
	@Override
	public void onViewDetachedFromWindow(){
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(14501)
		public void receive_instalment_activity_player_info_resp(Message msg) {
			if (Log.enable) {
				Log.i(TAG, "receive_instalment_activity_player_info_resp");
			}

			// The reply is a JSON array whose element 0 is the result code and element 1 the
			// payload; optInt yields 0 for a missing code, which falls into the success case.
			JSONArray ja = (JSONArray) msg.obj;

			int resultCode = ja.optInt(0);

			if (Log.enable) {
				Log.i(TAG, "resultCode=" + resultCode);
			}

			switch (resultCode) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);							
				if(jo != null){
					// Missing keys read as 0 through optInt.
					chargePoint = jo.optInt("cp");
					gotTimes = jo.optInt("gin");
					int lastGotRewardTime = jo.optInt("lgrt");					
					// A non-zero last-claim time refreshes only the counters and returns, skipping
					// the full load with its progress bar and animation handling.
					if(lastGotRewardTime != 0){
						getViewInterface().refreshGotTimesInfo(gotTimes);
						return;
					}
				}	
				getViewInterface().loadRechargePresentPlayerInfo(chargePoint, gotTimes);
				break;

			default:

				break;
			}
		}
		
		@BindToMessage(14500)
		public void receive_instalment_activity_info_resp(Message msg) {
			if (Log.enable) {
				Log.i(TAG, "receive_instalment_activity_info_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			int resultCode = ja.optInt(0);

			if (Log.enable) {
				Log.i(TAG, "resultCode=" + resultCode);
			}

			switch (resultCode) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
					
				// The payload is mapped onto RechargePresentModelData, replacing the controller's
				// copy, and then handed to the view.
				rechargePresentModelData = GameModel.getGson().fromJson(jo.toString(), RechargePresentModelData.class);
				
				getViewInterface().init(rechargePresentModelData);
				break;

			default:

				break;
			}
		}
		
		@BindToMessage(14502)
		public void receive_instalment_get_day_reward_resp(Message msg) {
			if (Log.enable) {
				Log.i(TAG, "receive_instalment_get_day_reward_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			int resultCode = ja.optInt(0);

			if (Log.enable) {
				Log.i(TAG, "resultCode=" + resultCode);
			}

			// On success it shows the per-instalment amount and clears the shared flag, so further
			// presses report already claimed; it then stops the animation and posts a main-thread
			// message.
			if(resultCode == 0){
				ToastMgr.getInstance().showToast(String.format("领取成功,获得%d金币", rechargePresentModelData.getActivityInstalmentReward()));
				RechargePresentParams.isRechargePresentRewardGot = false;			
				getViewInterface().cancelAnim();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(
						-212,11));
			}else if(resultCode == 1){
				ToastMgr.getInstance().showToast("界面信息已发生变化,请重试");
				
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4500), 14500);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4501), 14501);
			}else if(resultCode == 2){
				ToastMgr.getInstance().showToast("您今天已领取过啦,明天再来吧");						
			}else{
				ToastMgr.getInstance().showToast("非法操作!");
			}
			
		}
		
	}

}
