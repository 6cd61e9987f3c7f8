/*
 * Controls the reward panel. On each attach it binds BindProcessor to data and messages through
 * BindManager and sets the reward click handler; detach calls unbindAll. A click sends request
 * 3310 only when the rewarded flag is 0 and the player level is at least 21; otherwise it shows a
 * toast. The reply handler reads a JSON array: index 0 holds the result code, and on 0 it shows
 * the silver from key "sl", sends 3311 and clears the child window.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *群雄战奖励管理器
 *
 */
public class KindomFightRewardViewController extends GameViewControllerBase<IKindomFightRewardView> {

	private static final String TAG = KindomFightRewardViewController.class.getSimpleName();

	/**
	 * Field initializers run in order, so the processor exists before it is passed to the
	 * BindManager constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public KindomFightRewardViewController(IKindomFightRewardView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		/* bind */
		_bindManager.bindIBindableToData(_bindProcessor);
		// Binding is repeated on every attach and undone by unbindAll on detach.
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int isReward = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getRewarded();
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				// For example, flag 0 at level 20 only shows a toast, while flag 0 at level 21
				// sends the request.
				if(isReward == 0){
					if(level >= 21){
						// The second argument, 13310, is the same number as the @BindToMessage
						// value on the reply handler below.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3310),
								13310);
					} else {
						ToastMgr.getInstance().showToast("您的主城等级小于21级，无法领取赏赐");
					}
				} else {
					ToastMgr.getInstance().showToast("已领取");
				}
				
			}
		});
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		/* BindManager */
		_bindManager.unbindAll();
	}
	
	/**
	 * 消息处理类
	 * 
	 */
	private class BindProcessor implements IBindable {

		@BindToMessage(13310)
		public void receiver_kindomFight_reward_resp(
				Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_boost_resp");

			// org.json's optInt returns 0 when index 0 is missing or not a number.
			final JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result[" + result + "]");
			if(result == 0){
				JSONObject jo = ja.optJSONObject(1);
				// The %1$s placeholder receives the integer read from key "sl" of the object at
				// index 1.
				ToastMgr.getInstance().showToast(String.format("领取成功，获得%1$s银币", jo.optInt("sl")));
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311),
						0);
				GameMain.getInstance().getGameStage().setChildWindow(null,false);
			}
		}
		
		@Override
		public boolean isBindValid() {
			// Always reports the binding as valid.
			return true;
		}
	}
}
