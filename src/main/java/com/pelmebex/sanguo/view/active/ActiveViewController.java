/*
 * Connects the activity screen to the server. Each time the view attaches, it binds its message
 * handlers and sends request 2700; each detach unbinds them all. The 12700 reply is split into
 * quest counts, chest statuses and a rate, which go to the view with the quest list first. The
 * 12701 reply shows a toast for a claimed reward. A -5000 broadcast redraws chest messages when
 * the "arp" setting changed.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveViewController extends GameViewControllerBase<IActiveView> {
	private final static String TAG = ActiveViewController.class.getSimpleName();

	/**
	 * One processor serves as both the data and message binding target, so unbindAll on detach
	 * stops every handler below.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ActiveViewController(IActiveView viewInterface) {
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

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Binding happens before the request is sent, so the 12700 reply cannot arrive before its
		// handler is registered.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2700), 12700);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * 描述：接收活动更新的返回.
		 * @param msg 活动列表
		 */
		@BindToMessage(12700)
		public void receive_active_update_resp(Message msg){
			if (Log.enable) Log.e(TAG,"receive_active_update_resp");
			JSONArray obj = (JSONArray)msg.obj;
			try {
				// Element 1 of the reply is an object whose "ms" holds per-row completion counts,
				// "rw" holds per-chest statuses and "rt" holds a rate that defaults to 1.
				JSONObject jo= obj.optJSONObject(1);
				JSONArray questList = jo.optJSONArray("ms");
				JSONArray rewardList=jo.optJSONArray("rw");
				double  rate=jo.optDouble("rt",1);
				// Quest list goes first, because updateGiftList reads the progress it sets.
				getViewInterface().updateQuestList(questList);
				getViewInterface().updateGiftList(rewardList,rate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 描述：领取奖励
		 * @param msg 0代表领取成功
		 */
		@BindToMessage(12701)
		public void receive_active_reward_resp(Message msg){
			if (Log.enable) Log.e(TAG,"receive_active_reward_resp");
			JSONArray ja= (JSONArray)msg.obj;
			int result=ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result:"+result);
			// Only result 0 produces a toast; any other result is logged and otherwise ignored. An
			// unknown type yields an empty unit name in the toast.
			if(result==0){
				String type=ja.optString(1);
				int rewardValue=ja.optInt(2);

				String typeStr="";
				if("jg".equals(type)){
					typeStr="军功";
				}else if("jl".equals(type)){
					typeStr="军令";
				}else if("ww".equals(type)){
					typeStr="威望";
				}else if("sl".equals(type)){
					typeStr="银币";
				}else if("gl".equals(type)){
					typeStr="金币";
				}else if("hs".equals(type)){
					typeStr="魂石";
				}
				ToastMgr.getInstance().showToast(String.format("获得%1$s%2$s",rewardValue,typeStr));

				// 领取银币后通知UnionLoginViewCreator
				if("sl".equals(type)){
					Message unionMsg = new Message();
					unionMsg.arg1 = 104;
					UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
				}
			}
		}

		/**
		 * 描述：处理GameSetting变化广播.
		 * @param msg void
		 */
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable) Log.e("PlayerInfoController", "RECEIVE_GAME_SETTING_CHARGED");
			// Chest messages are rebuilt only when the "arp" parameter itself changed; other
			// setting changes are ignored.
			if (GameSetting.getInstance().isSpecifyParamChanged("arp")) {
				// 弹出加成提示
				ToastMgr.getInstance().showToast("活动参数已发生变化");

				getViewInterface().refreshActiveRewardInfo();
			}
		}
	}
}
