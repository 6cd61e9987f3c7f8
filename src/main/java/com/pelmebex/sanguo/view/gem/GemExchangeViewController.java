/*
 * Drives GemExchangeView through IGemExchangeView and passes its actions to the server. On each
 * attach it registers BindProcessor with a BindManager, requests the exchange list once the game
 * step reaches 4000, and installs the exchange-button and grid listeners; on detach it unbinds
 * everything. Model updates under "gemd" rebuild the list and select its first row, while message
 * 13705 reports the result of an exchange request. _equipmentId and _exchangeType are written when
 * the exchange button is pressed and read again when the confirmed request is sent and when its
 * response arrives.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GemExchangeRawMgr;
import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 战魂兑换controller
 * 
 */
public class GemExchangeViewController extends
		GameViewControllerBase<IGemExchangeView> {
	private static final String TAG = GemExchangeViewController.class.getSimpleName(); 
	
	// gem兑换装备id
	private int _equipmentId;
	// gem兑换类型（魂石/战魂）
	private int _exchangeType;
	// 绑定层
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built around _bindProcessor; binding happens on every attach and unbindAll on every detach,
	 * so those two callbacks must stay paired.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	//dialog
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public GemExchangeViewController(IGemExchangeView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		//
		// 数据绑定层调用
		//
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Same step threshold that makes the exchange panel visible in the view; below it no list
		// request is sent.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 4000) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(3706),
					13706);
		}
		

		getViewInterface().setExchangeButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Captured at press time into fields, because the confirm callback and the later
				// 13705 response both need the choice made here.
				_equipmentId = getViewInterface().getSelectedEquipmentId();
				_exchangeType = getViewInterface().selectedOption();
				GemExchangeRaw gemExchangeRaw = null;
				String msg = null;
				// Finds the exchange entry for the selected equipment only to put its cost in the
				// confirmation text, using the getType() slot that matches the option index.
				for(int i = 0; i < GemExchangeRawMgr.getInstance().size(); i++){
					if(GemExchangeRawMgr.getInstance().getData(i).getId() == _equipmentId){
						gemExchangeRaw = GemExchangeRawMgr.getInstance().getData(i);
					}
				}
				if(_exchangeType == 0){
					msg = String.format("您确定花费%1$s魂石兑换当前装备吗？", gemExchangeRaw.getType()[0].getGemNumber());
				}else{
					msg = String.format("您确定花费%1$s个%2$s级战魂兑换当前装备吗？", gemExchangeRaw.getType()[1].getGemNumber(), gemExchangeRaw.getType()[1].getGemLevel());
				}
				dialog.setMessage(msg);
				dialog.setCancel("取消");
				// The request goes out only after the user confirms; dialog is the shared
				// MsgDialog instance, so its message and buttons are set again on every press.
				dialog.setConfirm("兑换").setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.close();
						
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(3705, _equipmentId, _exchangeType),
								13705);
					}
				});
				dialog.showAuto();
			}
		});
		
		getViewInterface().setEquipmentOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flags the tapped row first, then refreshes the detail panel from that same
				// position.
				getViewInterface().selectedByPostition(position);
				getViewInterface().updateInfoByPosition(position);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		//
		// 数据绑定层调用
		//
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("gemd")
		public void update_gem_exchange(GemExchangeModelData oldValue,
				GemExchangeModelData newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e(TAG, "update_gem_exchange");
			}
			// A rebuilt list has no flagged row, so the first row is selected and shown right
			// away.
			getViewInterface().updateList(newValue);
			getViewInterface().selectedByPostition(0);
			getViewInterface().updateInfoByPosition(0);
		}
		
		@BindToMessage(13705)
		public void receiver_gem_exchange_resp(Message msg){
			if(Log.enable){
				Log.e(TAG, "receiver_gem_exchange_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			// Result 0 means success and result 1 leads to the shortage toast for the option in
			// _exchangeType; any other value falls through the switch with no feedback.
			int result = ja.optInt(0);
			String equipmentNmae = null;
			String msgTip = null;
			int gemExchangeLevel = 0;
			switch(result){
			case 0:
				equipmentNmae = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(_equipmentId)).getName();
				msgTip = String.format("获得%1$s，并已放入仓库。", equipmentNmae);
				ToastMgr.getInstance().showToast(msgTip);
				// Reselects by id rather than by position: a "gemd" update that arrives first
				// resets the selection to row 0, and this brings the exchanged item back.
				getViewInterface().selectedById(_equipmentId);
				getViewInterface().updateInfoById(_equipmentId);
				break;
			case 1:
				if(_exchangeType == 0){
					ToastMgr.getInstance().showToast("魂石数量不足");
				}else{
					// Looks up the gem level the selected equipment requires so the toast can name
					// it; stays 0 if no entry matches.
					for(int i = 0; i < GemExchangeRawMgr.getInstance().size(); i++){
						GemExchangeRaw gemExchangeRaw = GemExchangeRawMgr.getInstance().getData(i);
						if(gemExchangeRaw.getId() == _equipmentId){
							gemExchangeLevel = gemExchangeRaw.getType()[1].getGemLevel();
						}
					}
					msgTip = String.format("%1$s级战魂数量不足", gemExchangeLevel);
					ToastMgr.getInstance().showToast(msgTip);
				}
				break;
			}
		}
		
	}
}
