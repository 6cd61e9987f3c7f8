/*
 * Connects the cross-server promotion view to model data and server replies. Each time the view is
 * attached, an inner BindProcessor is bound to data key "bsp" and to several message ids through a
 * BindManager. The view is then refreshed, two requests are sent, and every button listener is
 * wired. On detach, everything is unbound. A formation reply (14701) is parsed into
 * FormationModelData and pushed to the view, and a sync reply of 0 triggers a fresh formation
 * request.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import org.json.JSONArray;

/**
 * 跨服赛晋级赛Controller
 * 
 */
public class BattleNetPromotionViewController extends GameViewControllerBase<IBattleNetPromotionView> {
	private static final String TAG = BattleNetPromotionViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built around the same BindProcessor instance that is bound in onViewAttachedToWindow, so the
	 * field initialiser order matters: _bindProcessor must already exist here.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BattleNetPromotionViewController(IBattleNetPromotionView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// These bindings are made on every attach and are paired with unbindAll in
		// onViewDetachedFromWindow.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		getViewInterface().update();
		// 初始化界面上的战报信息
		getViewInterface().updateLog();

		// The second argument is the reply id; the 14701 reply is handled by
		// receiver_battleNet_getFormation_resp, which fills in the formation.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
		
		int session = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetSession();
		// Sends the session taken from the state model; the 14707 reply only has its result read
		// in receiver_battleNet_playoff_list_resp.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4707, session), 14707);
		
		getViewInterface().setLeftCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().hideLeftLog();
			}
		});
		
		getViewInterface().setRightCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().hideRightLog();
			}
		});
		
		getViewInterface().setLeftHistoryOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getViewInterface().showLeftLog();
			}
		});
		
		getViewInterface().setRightHistoryOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getViewInterface().showRightLog();
			}
		});
		
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Exit is not handled here; message -650 is posted to the main thread instead.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
		
		getViewInterface().setSyncButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The outcome arrives as 14702 in receiver_battleNet_setFormation_resp.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4702), 14702);
				
			}
		});
		
		getViewInterface().setFormationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				TrainCreator.showPageCards(R.layout.general_formation);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	/**
	 * An inner class, so the annotated handlers can call getViewInterface; isBindValid returns
	 * true unconditionally, so its bindings last until unbindAll.
	 */
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("bsp")
		public void update_battleNetPromotion(BattleNetPromotionModelData oldValue, BattleNetPromotionModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_battleNetPromotion");
			getViewInterface().update();
		}
		
		@BindToMessage(14705)
		public void receiver_battleNet_viewer_resp(Message msg) {
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_viewer_resp");

			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
		}
		
		@BindToMessage(14707)
		public void receiver_battleNet_playoff_list_resp(Message msg) {
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_playoff_list_resp");

			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable)
				Log.w(TAG, "receive_BATTLE_DUEL_PLAY_END");

			// On message -502, the attacker id from the promotion model is sent with request 4706.
			int at = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData().getAtkId();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4706, at), 14706);
		}

		@BindToMessage(14702)
		public void receiver_battleNet_setFormation_resp(Message msg) {
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_setFormation_resp");

			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Result 2 shows a toast and result 0 re-requests the formation so the view shows the
			// synced one; any other result is ignored.
			if(result == 2){
				ToastMgr.getInstance().showToast("无同步次数");
			} else if(result == 0) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
			}
		}
		
		@BindToMessage(14701)
		public void receiver_battleNet_getFormation_resp(Message msg) {
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_getFormation_resp");

			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Only result 0 is parsed, and element 1 of the array is then expected to be a JSON
			// object that Gson maps onto FormationModelData.
			if (result == 0) {
				FormationModelData formationModelData = GameModel.getGson().fromJson(ja.optJSONObject(1).toString(), FormationModelData.class);
				getViewInterface().updateFormation(formationModelData);
			}
		}
	}
}
