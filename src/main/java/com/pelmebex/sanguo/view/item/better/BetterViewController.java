/*
 * Runs the equipment screen. It installs one click listener that tells buttons apart by view id
 * and turns clicks into server requests or dialogs. An inner BindProcessor handles server replies
 * and model changes. Bindings are made in onViewAttachedToWindow and dropped in
 * onViewDetachedFromWindow, so replies and data updates reach the view only while it is attached.
 * An isGuide flag, set by a guide message and cleared on detach, changes both the upgrade button
 * check and how upgrade replies are handled. A per-player counter in shared preferences limits how
 * often the not-equipped dialog appears.
 */
package com.pelmebex.sanguo.view.item.better;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BetterViewController extends GameViewControllerBase<IBetterView> {

	/**
	 * Count read from the show_better_msg_time preference on each attach. The not-equipped dialog
	 * is shown again only while the stored count still equals this value and the value is 1 or 2.
	 */
	int showTime;
	int weaponUpgradeTime = 0;
	boolean isGuide = false;
	int sendMsgTime = 0;
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();
	/**
	 * Captured once at construction, so preference entries are tagged with the player id current
	 * at that time.
	 */
	String playerId  = String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId());
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager wraps the same processor that is later bound for both data and messages.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public BetterViewController(IBetterView viewInterface)
	{
		super(viewInterface);
	}
	
	

	@Override
	public void onViewAttachedToWindow() {
		// Bound on every attach and undone by unbindAll on detach, so the handlers stay registered
		// only between the two.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// The preference holds playerId_count and index 1 is the count. With no entry, the default
		// gives 0.
		showTime = Integer.parseInt(sp.getString("show_better_msg_time", "playerid_0").split("_")[1]);
		
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		// Guide mode may have left a popup set. Clearing it and resetting isGuide keeps guide
		// behaviour from carrying into the next attach.
		if(isGuide){
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		isGuide = false;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().upBetterOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Equipment equipment = getViewInterface().getCurrentEquipment();
				
				final MsgDialog dialog = MsgDialog.getInstance();
				
				//强化
				if(v.getId() == R.id.equipment_upbetter_button)
				{
					// Cost is the gap between the current magic value and 100, so magic 30 gives
					// 70. The request carries an extra true flag, and its reply reaches
					// equipmentUpgrade through 10501.
					int useGold = 100 - getViewInterface().getCurrentMagic();
					dialog.OpenConfirm(String.format("\u60a8\u786e\u5b9a\u82b1\u8d39<font color=\"#FFFF00\">%d\u91d1\u5e01</font>\u4f7f\u5f97\u672c\u6b21\u5347\u7ea7100%%\u6210\u529f\u5417\uff1f", useGold), 
							ProtocolDefine.makeProtocolMsg(501, 
									equipment.getId(), getViewInterface().getCurrentMagic(),true), 
									10501);
				}
				
				//升级
				if(v.getId() == R.id.equipment_upgrade_button)
				{
					String eqGenName = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment((equipment.getId())).getEquipedGeneralName();
					// && binds tighter than ||, so the request goes out directly when the equipped
					// general name is neither empty nor the text null, or whenever guide mode is
					// on.
					if(eqGenName != null && !eqGenName.equals("") && !eqGenName.equals("null") || isGuide)
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(501, 
							equipment.getId(),
							getViewInterface().getCurrentMagic()),10501);
					else{
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog.setMessage("\u60a8\u5f53\u524d\u8981\u5f3a\u5316\u7684\u88c5\u5907<font color='#ff4115'>\u6ca1\u6709\u4f69\u6234\u5230\u6b66\u5c06\u8eab\u4e0a</font>\uff0c\u9700\u8981\u5148\u5c06\u88c5\u5907<font color='#ff4115'>\u7ed9\u6b66\u5c06\u4f69\u6234\u4e48</font>\uff1f");
						// Confirm closes the dialog and the main window, then hands off through
						// ActiveConstant index 19.
						msgDialog.setConfirm("\u4f69\u6234\u88c5\u5907").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								msgDialog.close();
								GameMain.getInstance().getGameStage().setMainWindow(null, false);								
								ActiveConstant.sendMsgByIndex(19);
							}
						});
						// Cancel still sends the same request, so the upgrade can proceed without
						// equipping.
						msgDialog.setCancel("\u7ee7\u7eed\u5f3a\u5316").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								msgDialog.close();
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(501, 
										equipment.getId(),
										getViewInterface().getCurrentMagic()),10501);
							}
						});
						// Example: with no entry the count is 0, and playerId_1 is written. With
						// playerId_1 stored and showTime 1, the dialog shows and playerId_2 is
						// written. A second click in the same attachment sees 2, not 1, and sends
						// the request directly. After reattaching, showTime is 2, so the dialog
						// shows once more and playerId_3 is written. From then on showTime 3 fails
						// the below-3 check.
						int putInTime = Integer.parseInt(sp.getString("show_better_msg_time", "name_0").split("_")[1]);
						if(!sp.contains("show_better_msg_time")){
							GameModel.getInstance().getModelDataRoot().getGeneralModelData();
							msgDialog.showAuto();
							putInTime ++;
							String inputString = playerId+ "_"+ String.valueOf(putInTime);
							ed.putString("show_better_msg_time", inputString);
							ed.commit();
						}else if(playerId.equals(sp.getString("show_better_msg_time", "player_0").split("_")[0])){
							if(showTime == Integer.parseInt(sp.getString("show_better_msg_time", "name_0").split("_")[1]) && showTime>0 && showTime<3){
								GameModel.getInstance().getModelDataRoot().getGeneralModelData();
								msgDialog.showAuto();
								putInTime ++;
								ed.putString("show_better_msg_time",playerId+ "_"+ String.valueOf(putInTime));
								ed.commit();
							}else{
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(501, 
										equipment.getId(),
										getViewInterface().getCurrentMagic()),10501);
							}
							
						}else{
							// The entry belongs to another player, so the dialog is shown and the
							// count restarts at 1 for this player.
							GameModel.getInstance().getModelDataRoot().getGeneralModelData();
							msgDialog.showAuto();
							String i = "1";
							String inputString = playerId+ "_"+ i;
							ed.putString("show_better_msg_time", inputString);
							ed.commit();
						}
					}			
				}
				
				//拆卖
				if(v.getId() == R.id.equipment_demote_button)
				{
					// Lock states 1 and 2 stop here with a message and send no request.
					if (equipment.getLockstate()==1||equipment.getLockstate()==2) {
						MsgDialog.getInstance().OpenMessage("\u6b64\u88c5\u5907\u5df2\u88ab\u7ed1\u5b9a,\u6682\u65f6\u65e0\u6cd5\u5356\u51fa/\u964d\u7ea7\u3002\u8981\u51fa\u552e/\u964d\u7ea7\u6b64\u88c5\u5907,\u8bf7\u5148\u89e3\u7ed1\u3002\u89e3\u7ed1\u9700\u898148\u5c0f\u65f6\u3002");
						return;
					}
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(502, 
							equipment.getId()),10502);
				}
				
				//消除CD
				if(v.getId() == R.id.better_clearcd)
				{
					int price = getViewInterface().clearPrice();
					// A price of zero or less means nothing is left to pay, so only a message is
					// shown.
					if(price <= 0){
						MsgDialog.getInstance().OpenMessage("\u60a8\u7684CD\u5df2\u7ecf\u6e05\u9664\uff0c\u8c22\u8c22");
					}
					else{
					    // Preference 201 defaults to true. When it is false, the clear request is
					    // sent without a confirm dialog.
					    boolean needWarning = PreferenceManager.getInstance().getBoolean("201", true);
					    if(!needWarning)
					    	GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901, 30),11902);
					    else
					    	dialog.OpenConfirm(String.format("\u786e\u5b9a\u8981\u82b1\u8d39%s\u91d1\u5e01\u6e05\u9664CD\uff1f", price), 
					    	         ProtocolDefine.makeProtocolMsg(1901, 30),
							         11902);
					}
				}
			}
		});
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-4726) // 选了武器
		public void receive_SELECT_CLOTHES(Message msg) {
			getViewInterface().selectWeapon(6);
			getViewInterface().openBetterBtnAnim();
			
		}
		
		//引导opt
		@BindToMessage(-308)
		public void receive_EQUIPMENT_DEAL_GUIDE_OPTION(Message msg)
		{
			// Setting isGuide first matters: it lets the upgrade button skip the equipped check,
			// and it makes equipmentUpgrade step the guide.
			isGuide = true;
			getViewInterface().selectWeapon(1);
			if(getViewInterface().getCurrentEquipment().getLevel() >= 5)
			{
				GuideManager.getInstance().triggerGuidEvent(90000);
			}
			else
			{
				//强化按钮
				getViewInterface().selectWeapon(1);
				
				GameMain.getInstance()
				.sendMsgToMainThread(
						MessageFactory
						.creatMessage(
								-1703,
								807));
				
			}
		}
		
		//引导进行强化
		@BindToMessage(-4704)
		public void receive_ANIM_NOTICE_BETTER_UPGRADE(Message msg)
		{
			getViewInterface().selectWeapon(1);
			// Sends the same request as the upgrade button for the slot just selected, with none
			// of the button's checks.
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					
					ProtocolDefine.makeProtocolMsg(501, 
							getViewInterface().getCurrentEquipment().getId(),
							getViewInterface().getCurrentMagic()),10501);		
		}
		
		//回复强化按钮坐标信息
		@BindToMessage(-4702)
		public void receive_REQ_BETTER_UPGRADE_COORDS(Message msg)
		{
			getViewInterface().respUpgradeBtnCoords();
		}
		
		//引导关闭所有动画
		@BindToMessage(-4705)
		public void receive_NOTICE_BETTER_OPEN_CLOSE_ANIM(Message msg)
		{
			GameMain.getInstance()
			.sendMsgToMainThread(
					MessageFactory
					.creatMessage(
							-1706,
							817));
		}
		
		// 玩家身上银币数值改变
		@BindToData("pi.sl")
		public void updateSilver(int oldValue, int newValue, Object[] locateKeys) {
			getViewInterface().updateSilver(oldValue, newValue);
		}
		
		//魔法值改变
		@BindToData("eq.mv")
		public void updateMagicValue(byte oldValue, byte newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e("BetterViewController", "updateEquipmentList");
			}
			getViewInterface().RefreshMagic();
		}
		
		//魔法值趋势改变
		@BindToData("eq.mt")
		public void updateMagicTrend(boolean oldValue, boolean newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e("BetterViewController", "updateMagicTrend");
			}
		}
		
		// 玩家获得的装备列表
		@BindToData("eq.el")
		public void updateEquipmentList(EquipmentList oldValue, EquipmentList newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e("BetterViewController", "updateEquipmentList");
			}
			// Any list replacement reloads the whole warehouse view, while single-entry changes go
			// through updateEquipment.
			getViewInterface().RefreshWareHouse();
		}
		
		// 玩家获得的装备改变
		@BindToData("eq.el._E")
		public void updateEquipment(Equipment oldValue, Equipment newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e("BetterViewController", "updateEquipment");
			}
			((Integer) locateKeys[0]).intValue();
			getViewInterface().RefreshEquipment(newValue);
		}
		
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e("BetterViewController", "update_cd_cdList_E ");
			}
			// Only CD entries of type 3 refresh the view; other types are ignored.
			if(newValue.getType() == 3){
				getViewInterface().CDInfoChange();
			}
		}
	
		//装备升级
		@BindToMessage(10501)
		public void equipmentUpgrade(Message msg)
		{
			if(Log.enable){
				Log.e("BetterViewController", "equipment_upgrade_resp==" + msg.toString());
			}
			// The status is the first array element. optInt returns 0 when the element is missing
			// or not numeric, and 0 is handled here like success.
			JSONArray ja = (JSONArray)msg.obj;
			if(ja.optInt(0) == 7)
			{
				getViewInterface().useGoldTrue();
			}
			// Status 7 runs both the block above and this one. Statuses 0 and 7 play the animation
			// and sound, 1 posts -709, and 2 calls showUpgradeMsg.
			if(ja.optInt(0) == 7 || ja.optInt(0) == 0)
			{
				getViewInterface().setBetterSuccessAnim();
				GameMain.getInstance().getAudioManager()
				.playSoundEffect(SoundEffects.UI_Level_up);
			}
			if(ja.optInt(0) == 1)
			{
   				GameMain.getInstance()
   				.sendMsgToMainThread(
   				MessageFactory
   				.creatMessage(
   				-709));
			}
			if(ja.optInt(0) == 2)
			{
				showUpgradeMsg();
			}
			// In guide mode, a success with both items at five fires event 91000 and ends guide
			// mode. Otherwise, for equipment id 1, the code posts -4716 and fires event 82000 once
			// eqLevelOverFlow with 3 is true, and posts -4717 with 807 while it is not. Any other
			// status posts -4716.
			if(isGuide)
			{
				if(ja.optInt(0) == 0 || ja.optInt(0) == 7)
				{
					if(getViewInterface().bothUpgradeToFive())
					{
						//引导
						GuideManager.getInstance().triggerGuidEvent(91000);
						isGuide = false;
					}
					else
					{
						if((getViewInterface().getCurrentEquipment().getId() == 1))
						{
							if(getViewInterface().eqLevelOverFlow(getViewInterface().getCurrentEquipment(), 3))
							{
								GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
										.creatMessage(
												-4716));
								GuideManager.getInstance()
								.triggerGuidEvent(82000);
							}
							else
							{
								GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
										.creatMessage(
												-4717,
												807));
							}
						}
					}
				}
				else
				{
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.
							creatMessage(-4716));
				}
			}
		}
	}
	
	public void showUpgradeMsg()
	{
		// At level 20 or below, the dialog is built but shown only outside guide mode; in guide
		// mode a toast replaces it. Above level 20, only the toast appears.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 20)
		{
			//等级20级以前
			final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
			msg.setMessage("\u5347\u7ea7\u6ca1\u6210\u529f\u5462\uff0c\u4e3b\u516c\uff0c\u8981\u6ce8\u610f<font color='#ff4115'>\u88c5\u5907\u7684\u5f3a\u5316\u7b49\u7ea7\u4e0d\u80fd\u8d85\u8fc7\u5546\u5e97\u7b49\u7ea7</font>\u54df\uff0c\u4e3b\u516c\u73b0\u5728\u8981\u5148\u53bb<font color='#ff4115'>\u5347\u7ea7\u5546\u5e97</font>\u4e48");
			msg.setCancel("\u6682\u4e0d\u5347\u7ea7");
			msg.setConfirm("\u5347\u7ea7\u5546\u5e97").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					msg.close();
					//我的商店
					if (Common.getIfEnterWarpath())
					{
						// -650 is posted only when Common reports the warpath screen is entered.
						// This happens before world city windows are closed and shop 6 is
						// requested through -4722.
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(-650));
					}
					Common.CloseWorldCityWindows();
					if (Log.enable) {
						Log.i("BetterViewController", "\u5f53\u524d\u662f\u5426\u5728\u5f81\u6218\u754c\u9762\uff1a" + Common.getIfEnterWarpath());
					}
					int shopId = 6;
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									// 打开商店
									-4722,
									shopId));
				}
			});
			if(isGuide)
			{
				ToastMgr.getInstance().showToast("\u88c5\u5907\u5df2\u8fbe\u5546\u5e97\u7b49\u7ea7\u4e0a\u9650\uff0c\u8bf7\u5148\u5347\u7ea7\u5546\u5e97");
			}
			else
			{
				msg.show();
			}
		}
		else
		{
			//等级20级以后
			ToastMgr.getInstance().showToast("\u88c5\u5907\u5df2\u8fbe\u5546\u5e97\u7b49\u7ea7\u4e0a\u9650\uff0c\u8bf7\u5148\u5347\u7ea7\u5546\u5e97");
		}
	}
}
