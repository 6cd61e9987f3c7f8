/*
 * Controller for the tax view. On attach it binds its processor to model data and server messages,
 * wires the view's buttons to server requests, and asks for the tax data. Collection, force
 * collection, incident confirmation and cooldown clearing each send a request. Success replies
 * trigger a fresh data request, and the resulting model updates come back through the ms.tx and
 * cd.cl._E bindings, which call showTax, showCidentRaw or CDInfoChange on the view. Detaching
 * unbinds everything, so nothing reaches the view while it is off screen.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.TaxRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class TaxViewController  extends GameViewControllerBase<ITaxView>{

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager holds the processor's data and message bindings and drops them all in
	 * onViewDetachedFromWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	//事件被触发否
	boolean isFirstIncidentRaw = true;

	/**
	 * Parallel arrays for the chosen incident option: effect type codes and their matching
	 * amounts, filled in tax_incidentChoice_resp.
	 */
	int TyptList1[];
	int Parameter1[];//值
	/**
	 * Last incident id received from the tax model; -1 means no incident is pending.
	 */
	int _incidentId = -1;

	public TaxViewController(ITaxView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Bindings are made on each attach and removed on each detach, so updates only arrive
		// while the view is shown.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		getViewInterface().setButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//强征
				if (v.getId() == R.id.tax_btqiangzheng) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1310), 11310);
				}
				//征收
				if (v.getId() == R.id.tax_btzhengshou) {

					SharedPreferences sp = PreferenceManager.getInstance();
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					// Once the player's guide key for this server exists and first_tax_state is
					// still unset, the first click shows upgrade advice and stores the flag
					// instead of collecting. Later clicks send the request.
					if(sp.contains(playerId + "_guide_" + ServerInfo.connectedServerInfo.getId() + "id_1") && sp.getBoolean("first_tax_state", true)){
						MsgDialog.getInstance().OpenMessage("民居和账房等级越高，征收所获银币越多。建议先升级民居和账房再征收。");
						SharedPreferences.Editor ed= sp.edit();
						ed.putBoolean("first_tax_state",false);
						ed.commit();

						// Reports action 3 through GameMain's action handler together with that
						// advice.
						GameMain.getInstance().getTapjoyActionHandler().sendAction(3);
					}
					else{
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1309), 11309);
					}
				}
				//确认突发事件选择
				if (v.getId() == R.id.tax_btcomfirm) {
					// Sends the index from thingResult, 0 or 1, as the incident choice.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1311, getViewInterface().thingResult()), 11311);
				}
				//清除CD
				if (v.getId() == R.id.tax_ivcd) {
					// Preference "302" defaults to true, which asks for confirmation with the gold
					// price before the clear request is sent.
					boolean needWarning = PreferenceManager.getInstance().getBoolean("302", true);
					if(!needWarning){
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901, 0),
								11902);
					}else{
						// The price is rounded up from the seconds left in the view's countdown.
						int price = getViewInterface().clearPrice();
						String askMsg = String.format("确定要花费%s金币清除CD？", price);
						MsgDialog dialog = MsgDialog.getInstance();
						dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(1901, 0),
								11902);
					}
				}
			}
		});
		// Initial data request; its result reaches the view through the ms.tx binding.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1308), 11308);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("ms.tx")
		public void update_mcSubSystem_tax(Tax oldValue, Tax newValue, Object[] locateKeys){
			// Remembers the incident id; -1 gives a plain refresh, any other id also opens the
			// incident panel.
			_incidentId = newValue.getIncidentRawId();
			if (_incidentId==-1) {
				getViewInterface().showTax(-1);
			}else {
					getViewInterface().showTax(_incidentId);
					getViewInterface().showCidentRaw(_incidentId);
			}
		}

		//征收
		@BindToMessage(11309)
		public void tax_impose_resp(Message msg) {
			if (Log.enable) {Log.e("tax", "tax_impose_resp");}
			final JSONArray ja = (JSONArray)msg.obj;
			// Result 0 means success, which leads to a data refresh; other codes are ignored.
			final int result = ja.optInt(0);
			switch (result) {
			case 0://成功
				//请求资源 包含CD界面
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(1308), 11308);
				break;

			default: //未知错误
				break;
			}
		}
		//强征
		@BindToMessage(11310)
		public void tax_forceImpose_resp(Message msg) {
			if (Log.enable) {Log.e("tax", "tax_forceImpose_resp");}
			final JSONArray ja = (JSONArray)msg.obj;
			final int result = ja.optInt(0);
			switch (result) {
			case 0://成功
				//请求资源 包含CD界面
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(1308), 11308);
				break;

			default: //未知错误
				break;
			}
		}
		
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] locateKeys){
			if(Log.enable)
				Log.e("AppointViewController", "update_cd_cdList_E "  );
			// Only cooldown entries of type 0 concern the tax view and restart its countdown.
			if (newValue.getType()==0) {
				getViewInterface().CDInfoChange();
			}
		}

		//突发事件选择返回
		@BindToMessage(11311)
		public void tax_incidentChoice_resp(Message msg) {
			if (Log.enable) {Log.e("tax", "tax_incidentChoice_resp");}
			// The main panel is restored before the reply is examined, whatever the result code.
			getViewInterface().showTax(-1);
			final JSONArray ja = (JSONArray)msg.obj;
			final int result = ja.optInt(0);
			final int choice = ja.optInt(1);
			final int incidentId = ja.optInt(2);
			isFirstIncidentRaw = true;
			switch (result) {
			case 0://成功
				getViewInterface().showTax(-1);

				if (incidentId>0) {
					TaxIncidentRaw taxIncidentRaw = TaxRawDataMgr.getInstance().getData(incidentId);
					PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
					String str ="";
					String[] eff = {"民忠加","银币加","威望加","金币加","征收次数加", "征收CD加"};
					String[] Negative_eff = {"民忠","银币","威望","金币","征收次数", "征收CD"};
					// Choice 0 takes the first effect lists and choice 1 the second; any other
					// value keeps the arrays from the previous reply.
					switch (choice) {
					case 0:
						TyptList1=taxIncidentRaw.getEffectTyptList1();
						Parameter1=taxIncidentRaw.getEffectParameter1();
						break;
					case 1:
						TyptList1=taxIncidentRaw.getEffectTyptList2();
						Parameter1=taxIncidentRaw.getEffectParameter2();
						break;
					default:
						break;
					}

					for(int i=0; i<TyptList1.length; i++){
						//类型0-5直接对应效果
						if(TyptList1[i]<=5){
							if (Parameter1[i]>0) {
								str += eff[TyptList1[i]]+Parameter1[i] + "\n";
							}else {
								str += Negative_eff[TyptList1[i]]+Parameter1[i] + "\n";
							}
						//其它类型按玩家等级计算
						}else {
							// Larger types are offset by 1000 and scaled by player level. Type
							// 1001 with amount 3 at level 20 gives the silver label with 60.
							int effResult = playData.getLevel()*Parameter1[i];
							if (effResult>0) {
								str += eff[TyptList1[i]-1000]+effResult + "\n";
							}else {
								str += Negative_eff[TyptList1[i]-1000]+effResult + "\n";
							}
						}
					}
					ToastMgr.getInstance().showToast(str);

				}
				break;

			default: //未知错误
				break;
			}
		}
		
		/**
		 * 系统设置发生改变
		 */
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable) {Log.e("TaxViewController", "RECEIVE_GAME_SETTING_CHARGED");}

			// Only a change to the ce or fice parameters matters here, since both feed the
			// displayed silver split and force-collect cost.
			if(GameSetting.getInstance().isSpecifyParamChanged("ce")
					|| GameSetting.getInstance().isSpecifyParamChanged("fice")){
				ToastMgr.getInstance().showToast("活动参数已发生变化");

				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1308), 11308);
			}
		}
	}
}
