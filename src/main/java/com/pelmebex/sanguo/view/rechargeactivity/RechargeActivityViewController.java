/*
 * Drives the recharge-activity screen. Each time the view is attached, it binds the handlers in
 * BindProcessor and asks the server for the activity definition (3800) and for the player's
 * progress (3801). Their replies arrive as messages 13800 and 13801. The first reply fills
 * rechargeActivityModelData and initialises the view. The second fills the per-tier claim array
 * and the paid amount, decides whether anything can be claimed, and pushes that state to the view.
 * A claim click picks the first unclaimed tier, checks its gates, confirms through a dialog and
 * sends 3802, whose 13802 reply reports the outcome.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.boradcast.BoradCastView;
import com.pelmebex.sanguo.view.boradcast.Notice;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeActivityViewController extends GameViewControllerBase<IRechargeActivityView> {
	
	public static final String LOG = RechargeActivityViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private RechargeActivityModelData rechargeActivityModelData = null;
	/**
	 * Claim state per reward tier, filled from the "cgga" array: 0 means unclaimed, and 1 in the
	 * last slot is treated as everything claimed.
	 */
	private int[] chargeGiftGetArray = null;
	//已经充值的元宝数
	private int chargePoint = 0;
	//所要领取的奖励下标
	private int rewardIndex = -1;
	//所要领取奖励的名称
	private String rewardName = "";
	//是否领完奖励
	private boolean isGotAllReward = false;

	public RechargeActivityViewController(IRechargeActivityView IRechargeActivityView) {
		super(IRechargeActivityView);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the requests so the 13800/13801 replies find their handlers;
		// onViewDetachedFromWindow undoes it.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The second argument is the reply message id that the matching BindProcessor handler is
		// bound to; 3800 is sent first because the 13801 handler reads the price list that the
		// 13800 reply stores.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3800),13800);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3801),13801);
		//玩法
		getViewInterface().setOnExplainClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4601));
			}
		});
		//立刻充值
		getViewInterface().setOnRechargeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
			}
		});
		//领取
		getViewInterface().setOnGetRewardClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//活动已结束
				if(getViewInterface().isRechargeActivityEnd()){
					ToastMgr.getInstance().showToast("充值活动已结束,无法领取奖励");
				}else{
					if(isGotAllReward){
						ToastMgr.getInstance().showToast("您当前没有可领取的奖励");
					}else{
						// Nothing can be claimed until both the 13800 and 13801 replies have
						// arrived.
						if(chargeGiftGetArray == null || rechargeActivityModelData == null){
							return;
						}
						// Picks the lowest index still marked 0, so tiers are claimed strictly in
						// order; for [1,0,0], rewardIndex becomes 1.
						for(int i=0;i<chargeGiftGetArray.length;i++){
							if(chargeGiftGetArray[i]==0){
								rewardIndex = i;
								break;
							}
						}
						final MsgDialog msgDialog = MsgDialog.getInstance();
						// Only the first entry of the tier's reward list is shown; it is read as
						// [type, id, level], with level used only for show girls.
						int rewardNum = rechargeActivityModelData.getActivityRewardList()[rewardIndex][0][1];
						int rewardColor = 0;
						int rewardTypeNum = rechargeActivityModelData.getActivityRewardList()[rewardIndex][0][0];
						//装备
						if(rewardTypeNum == RewardType.EQUIPMENT){
							rewardName = EquipmentRawDataMgr.getInstance().getData(rewardNum).getName();
							rewardColor = EquipmentRawDataMgr.getInstance().getData(rewardNum).getEquipmentColor();
						//武将
						}else if(rewardTypeNum == RewardType.GENERAL){
							rewardName = GeneralRawDataMgr.getInstance().getData(rewardNum).getName();
							rewardColor = Color.parseColor("#f7cd09");
						//秀女
						}else if(rewardTypeNum == RewardType.SHOWGIRL){
							// Gated rewards return before the dialog, so no claim request is sent
							// and rewardName is left already updated.
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31){
								ToastMgr.getInstance().showToast("31级后才可领取秀女奖励");
								return;
							}
							ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(rewardNum);
							int showGirlLevel = rechargeActivityModelData.getActivityRewardList()[rewardIndex][0][2];
							rewardName = showGirlRaw.getName();
							rewardColor = showGirlRaw.getShowgirlColor();
							rewardName = String.format("%1$d级%2$s", showGirlLevel,rewardName);
						}else if(rewardTypeNum == RewardType.WARPATHSOUL){
							rewardName = "战魂";
							rewardColor = Color.parseColor("#f7cd09");
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000){
								ToastMgr.getInstance().showToast("击败华佗之后才可领取战魂");
								return;
							}
						}
						// rewardColor is inserted as a decimal int into the font tag, and the
						// message is shown with HTML-style markup.
						msgDialog.setMessage(String.format("是否要领取<font color='%1$d'>%2$s?</font>", rewardColor,rewardName));
						msgDialog.setConfirm("领取").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								msgDialog.close();
								getViewInterface().setGetRewardBtnClick();
								// The request carries the activity edit time together with the
								// tier index, so the server can reject a claim made against an
								// outdated reward list (result code 2 below).
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3802, rechargeActivityModelData.getActivityEditTime(),rewardIndex),13802);
							}
						});
						msgDialog.setCancel("返回");
						msgDialog.showAuto();
					}
				}
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding here keeps replies from reaching this controller once its view is gone; the
		// next attach binds again.
		_bindManager.unbindAll();
	}
	
	/**
	 * The handlers run whenever their message id arrives, because isBindValid always returns true.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-4601)
		public void onShowRechargeActivityExplain(Message msg){
			if(rechargeActivityModelData == null){
				return;
			}
			BoradCastView brcv = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
			brcv.setBackgroundColor(0xaf000000);
			brcv.setClickable(true);
			GameMain.getInstance().getGameStage().setChildWindow(brcv,false);
			String activityDes = rechargeActivityModelData.getActivityDeclaretionAdd();
			if(!activityDes.contains("http://")) {
				activityDes = "http://" + activityDes; 
			}
			Notice newNotice=new Notice(activityDes,"活动说明");
			newNotice.setSize(new float[]{0.700f,0.800f});
			brcv.loadUrl(newNotice);			
		}
		
		@BindToMessage(13800)
		public void receive_charge_activity_info_resp(Message msg) {
			if (Log.enable){
				Log.e("PlayerInfoDataUpdateProcessor", "receive_charge_activity_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable){
				Log.d("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");
			}
			if(resultCode == 0){
				JSONObject jo = ja.optJSONObject(1);
				// Only result code 0 replaces the model; on any other code the earlier data, if
				// any, stays in place.
				rechargeActivityModelData = GameModel.getGson().fromJson(jo.toString(), RechargeActivityModelData.class);
				getViewInterface().init(rechargeActivityModelData);
			}
		}
		
		@BindToMessage(13801)
		public void receive_charge_activity_player_info_resp(Message msg) {
			if (Log.enable){
				Log.e("PlayerInfoDataUpdateProcessor", "receive_charge_activity_player_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable){
				Log.i("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");
			}
			if(resultCode == 0){
				JSONObject jo = ja.optJSONObject(1);
				JSONArray jsonArray = jo.optJSONArray("cgga");
				//领奖状况
				for(int i=0;i<jsonArray.length();i++){
					// The array is sized only when it is first created, so later replies reuse it
					// and overwrite its slots by index.
					if(chargeGiftGetArray == null){
						chargeGiftGetArray = new int[jsonArray.length()];
					}
					chargeGiftGetArray[i] = jsonArray.optInt(i);
				}
				//已充值的元宝数
				if(chargePoint == 0){
					chargePoint = jo.optInt("cp");
				}
				// Checks only the first unclaimed tier: with claims [1,0,0], prices [100,500,1000]
				// and chargePoint 300, 300 < 500 sets isGotAllReward, while with chargePoint 600
				// the loop stops and the flag is left as it was.
				for(int i=0;i<chargeGiftGetArray.length;i++){
					if(chargeGiftGetArray[i] == 0){
						if(chargePoint >= rechargeActivityModelData.getActivityPriceList()[i]){
							break;
						}else{
							isGotAllReward = true;
							break;
						}
					}
				}
				//全部领完
				if(chargeGiftGetArray[chargeGiftGetArray.length-1] == 1){
					isGotAllReward = true;
				}
				if(isGotAllReward){
					getViewInterface().setGetRewardButtonFilter();
				}
				// After a claim click, the view updates its existing list; otherwise this is the
				// first load and also gets the paid amount.
				if(getViewInterface().isClickGetRewardBtn()){
					getViewInterface().changeFirstReward();
					getViewInterface().updateChargeActivityPlayInfo(chargeGiftGetArray);
				}else{
					getViewInterface().loadChargeActivityPlayInfo(chargeGiftGetArray,chargePoint);
				}
			}
		}
		
		@BindToMessage(13802)
		public void receive_get_charge_activity_gift_resp(Message msg) {
			if (Log.enable){
				Log.i("PlayerInfoDataUpdateProcessor", "receive_get_charge_activity_gift_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable){
				Log.i("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");
			}
			// Success reuses rewardName and rewardIndex as they were set when the claim dialog
			// opened.
			if(resultCode == 0){
				ToastMgr.getInstance().showToast(String.format("恭喜您成功领取%1$s！！",rewardName));
				getViewInterface().setImageViewFilter(rewardIndex);
				//领完所有奖励
				if(isGotAllReward){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212, 8));
				}
			}else if(resultCode == 1){
				ToastMgr.getInstance().showToast("您当前没有可领取的奖励");
			}else if(resultCode == 2){
				// Code 2 means the reward list changed on the server; confirming closes the main
				// window so the screen has to be reopened.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("奖励列表已发生改变,请重新打开界面");
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						msgDialog.close();
						GameMain.getInstance().getGameStage().setMainWindow(null, true);
					}
				});
				msgDialog.show();
			}else if(resultCode == 3){
				ToastMgr.getInstance().showToast("不在活动时间,无法领取");
			}
		}
	}
}
