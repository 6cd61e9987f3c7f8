/*
 * Connects the mine-fight panel to the game: on each attach it binds a message handler, refreshes
 * the soldier count and installs click listeners on the panel, and on detach it drops all
 * bindings. Inspire clicks pass a maximum check, then the canBoost flag or the cooldown text, then
 * a local resource check before a request goes to the server. The conscription reply refreshes the
 * soldier count when its result reports success.
 */
package com.pelmebex.sanguo.view.mineFight;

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
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class MineFightOperationViewController extends GameViewControllerBase
	<IMineFightOperationView> {

	private static final String TAG = MineFightOperationViewController.class.getSimpleName();
	
	/**
	 * Handler registered with the BindManager; isBindValid always returns true, so it stays active
	 * for as long as it is bound.
	 */
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(11301) 
		public void reciver_conscription_conscript(Message msg){
			Log.e(TAG, "reciver_conscription_conscript");
			// The reply payload is a JSONArray whose first element is the result code; optInt
			// returns 0 when that element is missing, which takes the same path as a reported 0.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			Log.d(TAG, "result:"+result);
			if (result == 0){ //招兵成功
				getViewInterface().updateSoldiers();
			}
		}
		

	}
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Binding is made on each attach and undone on each detach, so the handler only receives
	 * messages while the view is on screen.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public MineFightOperationViewController(IMineFightOperationView viewInterface) {
		super(viewInterface);		
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Each attach binds again and installs fresh listeners, replacing any set on an earlier
		// attach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().updateSoldiers();
		
		getViewInterface().setSwitchButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().toggle();
			}
		});
		
		getViewInterface().setGoldInspireButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The maximum check comes first, so a full panel never sends a request even with
				// no cooldown; after it, canBoost true sends at once and false sends only when no
				// cooldown text is shown.
				if (getViewInterface().isBoostMaximum()) {
					ToastMgr.getInstance().showToast("您已鼓舞到最高状态了");
					return;
				}
				
				if (getViewInterface().canBoost()) {
					doGoldInspire();
				} else {
					
					if (!getViewInterface().hasBoostCD()) {
						doGoldInspire();
					} else {
						ToastMgr.getInstance().showToast("鼓舞CD未冷却");
					}
				}		
			}
			
			
			
			// Compares the locally held gold with the fixed cost of 10 before sending protocol
			// 3108 with true; the Jungong variant sends the same protocol with false.
			private void doGoldInspire() {
				int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				int request_gold  = 10;
				if (gold >= request_gold) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3108, true), 
							13108);
				} else {
					ToastMgr.getInstance().showToast("金币不足");
				}
			}
		});
		
		getViewInterface().setJungongInspireButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (getViewInterface().isBoostMaximum()) {
					ToastMgr.getInstance().showToast("您已鼓舞到最高状态了");
					return;
				}
				if (getViewInterface().canBoost()) {
					doJungongInspire();
				} else {
					if (!getViewInterface().hasBoostCD()) {
						doJungongInspire();
					} else {
						ToastMgr.getInstance().showToast("鼓舞CD未冷却");
					}
				}
			}
			
			private void doJungongInspire() {
				int jungong = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong();
				// The required Jungong comes from the same MineFightConstant value the panel shows
				// as the button caption.
				int request_jungong = MineFightConstant.getInspireJungong();
				if (jungong >= request_jungong) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3108, false), 
							13108);

				} else {
					ToastMgr.getInstance().showToast("军功不足");
				}
			}

		});
		
		getViewInterface().setConscriptionButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Conscription is not handled here: the click only posts message -651 to the main
				// thread.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-651));
			}
		});
	}
	
}
