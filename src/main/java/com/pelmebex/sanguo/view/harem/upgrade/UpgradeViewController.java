/*
 * Keeps the harem upgrade view in step with server replies while the view is attached. Each attach
 * binds the inner processor's handlers and requests the current spirit value and cooldown, and
 * each detach unbinds them all. Replies arrive as a JSON array whose index 0 is a result code and
 * index 1 a data object. The handlers push the parsed values into the view through
 * getViewInterface().
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeViewController extends
		GameViewControllerBase<IUpgradeView> {
	private BindManager _bindManager;
	/**
	 * The one processor instance is shared by the manager built in the constructor and by the data
	 * and message bindings made on attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	public UpgradeViewController(IUpgradeView viewInterface) {
		super(viewInterface);
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound before the request below is sent, so its 14609 reply has a receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain
				.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(4609),
						14609);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always true, so the bindings stay in force until unbindAll runs on detach.
			return true;
		}
	
		@BindToMessage(14609)
		public void receive_harem_other_update_resp(Message msg) {
			if(Log.enable) Log.e("UpgradeViewController","receive_harem_other_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) Log.e("UpgradeViewController","resultCode:"+resultCode);
			JSONObject jo = ja.optJSONObject(1);
			// Only a zero result code updates the view; any other code leaves spirit and cooldown
			// as they were.
			if (resultCode == 0) {
				int spiritValue = jo.optInt("en");
				long timestamp = jo.optLong("cd");
				getViewInterface().setSpiritValue(spiritValue);
				getViewInterface().refreshSpiritProgress();
				getViewInterface().setCoolEndTime(timestamp);
			}
		}
		
		@BindToMessage(14602)
		public void receive_harem_cards_love_resp(Message msg) {
			if(Log.enable) Log.e("UpgradeViewController","receive_harem_cards_love_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) Log.e("UpgradeViewController","resultCode:"+resultCode);
			if (resultCode == 0) {
				JSONObject jo = ja.optJSONObject(1);
				jo.optInt("exp");
				int eventId = jo.optInt("evn");
				getViewInterface().setEventId(eventId);
				getViewInterface().VibratorAndPlayAnimation();
				// After a successful action the spirit and cooldown request is sent again, so the
				// 14609 handler above refreshes those values.
				GameMain
				.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(4609),
						14609);
			}else if(resultCode == 1){
				// Codes 1 to 3 each show a toast; any other nonzero code shows nothing.
				ToastMgr.getInstance().showToast("10点精力才可亲密,每天回复30点精力");
			}else if(resultCode == 2){
				ToastMgr.getInstance().showToast("银币不足无法亲密");
			}else if(resultCode == 3){
				ToastMgr.getInstance().showToast("金币不足无法亲密");
			}
			
		}
		
		@BindToMessage(-5207)
		public void RECEIVE_REFRESH_SHOWGIRL_LIST(Message msg){
			if(Log.enable) Log.e("UpgradeViewController","RECEIVE_REFRESH_SHOWGIRL_LIST");
			getViewInterface().refreshShowgirlList();
		}
	}
}
