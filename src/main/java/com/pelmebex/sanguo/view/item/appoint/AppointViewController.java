/*
 * Drives the appoint screen: it handles the appoint, confirm, sell and CD-clear buttons, and turns
 * server replies and model data changes into view refresh calls. The inner BindProcessor holds the
 * annotated handlers, which are registered with the BindManager on every attach and dropped on
 * detach. On first attach, a per-server, per-player preference flag is recorded and the click
 * listener is installed. comeMerchantRawId is set by a successful delegate reply and reset to 0 on
 * each appoint press.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AppointViewController extends
		GameViewControllerBase<IAppointView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Raw id taken from index 2 of a successful delegate reply.
	 */
	private int comeMerchantRawId =0;
	public AppointViewController(IAppointView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow() {		
		// Pairs with unbindAll on detach, so the bindings follow the view's attached state.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		// Runs only on the first attach, so the listener is installed once.
		writeEnterInfo();
		getViewInterface().setAppointOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.appoint_btn_appoint)
				{
					comeMerchantRawId = 0;
					getViewInterface().ForAppoint();
				}
				if(v.getId() == R.id.appoint_btn_confirm)
				{
					// Same -1 argument the sell reply uses after a successful sale.
					getViewInterface().RefreshEquipment(-1);
				}
				if(v.getId() == R.id.appoint_btn_sell)
				{
					getViewInterface().SellEquipment();
				}
				if(v.getId() == R.id.appoint_iv_delcd)
				{
					int price = getViewInterface().clearPrice();
					// Zero or negative means there is nothing to clear, so only the "CD already
					// cleared" message is shown and no request is sent.
					if (price<=0) {
						MsgDialog.getInstance().OpenMessage("您的CD已经清除，谢谢");
					}else{
						// Preference "103" defaults to true, so the warning shows unless false was
						// stored. When false, the request goes straight to the server; otherwise
						// the same message and 11902 are handed to the confirm dialog.
						boolean needWarning = PreferenceManager.getInstance().getBoolean("103", true);
						if (!needWarning) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine
									.makeProtocolMsg(1901, 40), 11902);
						} else {
							// %s formats the int price, so a price of 50 renders as "50金币" inside
							// the yellow font tag.
							String askMsg = String.format(
									"确定要花费<font color=\"#FFFF00\">%s金币</font>清除CD？",
									price);
							MsgDialog dialog = MsgDialog.getInstance();
					        dialog.OpenConfirm(askMsg,
					        		ProtocolDefine.makeProtocolMsg(1901, 40)
									,11902);
						}
					}
				}
				
			}
		});
		
	}
	
	public void writeEnterInfo()
	{
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		SharedPreferences sp = PreferenceManager.getInstance();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// Example: server id "3" and player 1001 give "3_flicker_shop_weipai_button_1001". The
		// contains check writes 1 only the first time, so any later value is kept.
		String flicker_weipai_kEY = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_weipai_button_" + playerId;
		if(!sp.contains(flicker_weipai_kEY)){
			sp.edit().putInt(flicker_weipai_kEY, 1).commit();
		}
	}
	
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			// Returns true unconditionally, so the bindings end only through unbindAll.
			return true;
		}
		

		@BindToMessage(10510)
		public void receive_Delegate_delegate_resp(Message msg) {
			if (Log.enable)
				Log.e("shop",
						"receive_Delegate_delegate_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 for a missing index, so an empty array falls into the success case.
			int result = ja.optInt(0);
			
			switch (result)
			{
			// Result codes other than 0 and 1 are ignored.
			case 0:
				int eId = ja.optInt(1);
				getViewInterface().RefreshEquipment(eId);
				comeMerchantRawId = ja.optInt(2);
				if (Log.enable)
					Log.i("TIGER", "comeMerchantRawId" + comeMerchantRawId);
			break;
			case 1:
				// Failure posts local message -709 to the main thread instead of touching the view
				// directly.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-709));
			break;
			}

		}
		
		@BindToMessage(10515)
		public void receive_Delegate_delegate_call_resp(Message msg) {
			if (Log.enable)
				Log.e("shop",
						"receive_Delegate_delegate_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			
			switch (result)
			{
				case 0:
					int merchantId = ja.optInt(1);
				break;
				case 1://金钱不足
					ToastMgr.getInstance().showToast("金币不足");
				break;
				// Code 2 is the VIP-level rejection; any other nonzero code shows nothing.
				case 2:
					ToastMgr.getInstance().showToast("你vip等级不够");
				break;
			}
		}
		
		@BindToMessage(10503)
		public void receive_equipment_sell_resp(Message msg) {
			if (Log.enable)
				Log.e("WareHouseViewController",
						"receive_equipment_sell_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int temp = ja.optInt(1);
			int result = ja.optInt(0);
			switch (result)
			{
				// Only success refreshes, using -1 like the confirm button.
				case 0://成功
					getViewInterface().RefreshEquipment(-1);
				break;
			}
		}
		
		@BindToData("de.mil")
		public void update_delegate_merchantIdList(
				IntegerArrayList oldValue, IntegerArrayList newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e("delegate",
						"delegate_merchantIdList");
			// Ignores old and new values and redraws the whole appoint list.
			getViewInterface().RefreshAppoint();
			
		}
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(
				CdInfo oldValue, CdInfo newValue,
				Object[] locateKeys) {
			if(Log.enable)
				Log.e("AppointViewController", "update_cd_cdList_E ");
			// Only CD entries of type 4 update the view.
			if(newValue.getType() == 4)
			{
				getViewInterface().CDInfoChange();
			}
		}
		@BindToData("pi.sl")
		public void updateSilver(int oldValue, int newValue,
				Object[] locateKeys) {
			getViewInterface().RefreshSilver(newValue);
		}
		
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if(Log.enable)
				Log.e("SeigeCityController", "RECEIVE_GAME_SETTING_CHARGED");
			// Both conditions must hold: the callback dialog is open and setting "edce" changed.
			// Otherwise the broadcast is ignored.
			if(getViewInterface().isCallbackDialogOpen() &&
					GameSetting.getInstance().isSpecifyParamChanged("edce")){
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				getViewInterface().refreshCallInfo();
			}
		}
	}


	


}
