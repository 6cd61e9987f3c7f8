/*
 * Drives the online-reward entry view: attaching binds a message processor, asks the server for
 * the reward state (request 2300, reply 12300) and sets a click listener that opens a claim dialog
 * for the current tier. The 12300 reply stores the tier, server time and rate both in the view's
 * detail bundle and in static OnlineRewardConstant fields. The 12301 claim reply works out the
 * amount from the player's level and the "orp" setting, shows it in a toast and closes the dialog.
 * Setting change -5000 refreshes an open dialog. Detaching unbinds everything, so the attach steps
 * repeat on each attach.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.OnlineRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;

import org.json.JSONArray;

/**
 * 在线奖励入口Controller
 * @see {@link OnlineRewardView}
 *
 */
public class OnlineRewardViewController extends GameViewControllerBase<IOnlineRewardView>{
	private final static String TAG = OnlineRewardViewController.class.getSimpleName();

	/**
	 * Field initializers run in order, so this must be created before _bindManager, which is built
	 * from it and later binds it for both data and messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Reward tier from the last successful 12300 reply; it stays 0 until one arrives and is read
	 * by the click listener and the setting-change handler.
	 */
	private int _index;
	/**
	 * Last dialog opened by a click, or null until the first click; the setting-change handler
	 * checks it.
	 */
	private OnlineRewardDialogView dialogView = null;

	public OnlineRewardViewController(IOnlineRewardView viewInterface) {
		super(viewInterface);
	}

	/**
	** view first startup time to call onViewFirstAttachedToWindow
	*/
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	/**
	** exit or suspend time to call onViewDetachedFromWindow
	*/
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the binding in onViewAttachedToWindow, so the handlers stop receiving
		// messages while the view is detached.
		_bindManager.unbindAll();
	}

	/**
	** enter or resume time to call onViewAttachedToWindow
	*/
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the request below so that a handler for reply 12300 is in place
		// when the reply arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(2300),
				12300
				);
		
		getViewInterface().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// A new dialog is inflated on every click and replaces dialogView.
				dialogView = (OnlineRewardDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.online_reward_dialog, null);
				Bundle bundle = getViewInterface().getDetail();
				// The current tier goes into the view's detail bundle, which is passed on to the
				// dialog.
				bundle.putInt("index", _index);
				dialogView.setDetail(bundle);
				
				// 打开领取奖励Dialog
				GameMain.getInstance().getGameStage().setChildWindow(dialogView, true);
			}
		});
	}

	private class BindProcessor implements IBindable {
		private final String TAG = BindProcessor.class.getSimpleName();

		public boolean isBindValid() {
			return true;
		}

		/**
		 * 初始化时间奖励信息
		 * @param msg
		 */
		@BindToMessage(12300)
		public void receive_onlineReward_update_resp(Message msg) {
			if (Log.enable) {
				Log.i(TAG, "receive_onlineReward_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			// 0 means success, -1 shows an illegal-operation toast and 1 hides the entry view; any
			// other code is ignored.
			int result = ja.optInt(0);

			if (Log.enable) {
				Log.e(TAG, "result code:" + result);
			}
			switch (result) {
			case 0:
				
				// 在线奖励种类检索
				_index = ja.optInt(1);
				OnlineRewardRaw or = OnlineRewardRawDataMgr.getInstance().getData(_index);
				
				// Element 2 is the server time and element 3 the rate; both are written to the
				// bundle and to the static fields below.
				Bundle bundle = getViewInterface().getDetail();
				
				// 系统时间
				bundle.putLong("timestamp", ja.optLong(2));
				// 倍率
				bundle.putDouble("rate", ja.optDouble(3));
				
				getViewInterface().setDetail(bundle);
				
				OnlineRewardConstant.index = _index;
				OnlineRewardConstant.timestamp = ja.optLong(2);
				OnlineRewardConstant.rate = ja.optDouble(3);
				
				break;
			case -1:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			case 1:
				getViewInterface().setVisibility(View.GONE);
				break;
			}
		}
		
		/**
		 * 领取在线奖励
		 * @param msg
		 */
		@BindToMessage(12301)
		public void receive_onlineReward_reward_resp(Message msg) {
			if (Log.enable) {
				Log.i(TAG, "receive_onlineReward_reward_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			if (Log.enable) {
				Log.e(TAG, "result code:" + result);
			}
			switch (result) {
			case 0:
				
				// 领取档 
				int index = ja.optInt(1);
				OnlineRewardRaw or = OnlineRewardRawDataMgr.getInstance().getData(index);
				
				// 获取玩家等级
				short lv = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				
				// 按等级段取奖励数，前两档乘以等级
				int[] number = or.getNumber();
				int n = 0;
				// Level brackets pick number[0] for up to 20, then [1] for 21–40, [2] for 41–60,
				// [3] for 61–80 and [4] above 80, so number needs five entries. For tiers up to 2,
				// brackets above 20 are multiplied by the level: tier 1, level 30, number[1]=5
				// gives 150, while tier 3 at the same level gives 5.
				if (index <=2) {
					if (lv <= 20) {
						n = number[0];
					} else if ((lv > 20) && (lv <= 40)){
						n = lv * number[1];
					} else if ((lv > 40) && (lv <= 60)){
						n = lv * number[2];
					} else if ((lv > 60) && (lv <= 80)){
						n = lv * number[3];
					} else if (lv > 80) {
						n = lv * number[4];
					}
				} else {
					if (lv <= 20) {
						n = number[0];
					} else if ((lv > 20) && (lv <= 40)){
						n = number[1];
					} else if ((lv > 40) && (lv <= 60)){
						n = number[2];
					} else if ((lv > 60) && (lv <= 80)){
						n = number[3];
					} else if (lv > 80) {
						n = number[4];
					}
				
				}
				
				// 种类
				String type = or.getType();
				
				// Known type codes are swapped for display names; any other code is shown as it
				// is.
				if (type.equals("sl")) {
					type = "银币";
				} else if (type.equals("jg")) {
					type = "军功";
				} else if (type.equals("jl")) {
					type = "军令";
				} else if (type.equals("gl")) {
					type = "金币";
				}
				
				// 获取倍率
				double rate = GameSetting.getInstance().getOrp();

				// 加上倍率后的奖励数
				n = ((new BigDecimal(n * (1 + rate))
						.setScale(0, BigDecimal.ROUND_HALF_UP)).intValue());

				// n has been scaled by 1 plus the "orp" setting and rounded half up: n=150 with
				// orp 0.5 gives 225, and n=5 with orp 0.5 gives 7.5, which rounds to 8.
				ToastMgr.getInstance().showToast(String.format("恭喜您成功领取%1$s %2$s", n, type));
				
				// 关闭Dialog
				GameMain.getInstance().getGameStage().setChildWindow(null, false);;

				break;
			case -1:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			case 1:
				// Result 1 means the claim came before the reward time.
				ToastMgr.getInstance().showToast("未到领取奖励的时间");
				break;
			}
		}
		
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message m) {
			if (Log.enable) {
				Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
			}
			// 在线奖励dialog是否屏幕中显示中?
			boolean isOpen = (dialogView != null) && (dialogView.isOnlineRewardDialogOpen()) ? true : false;
			// The dialog is refreshed only when the "orp" setting changed, and it gets the view's
			// bundle with the current tier, as on a click.
			if (isOpen
					&& (GameSetting.getInstance().isSpecifyParamChanged("orp"))) {
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				
				Bundle bundle = getViewInterface().getDetail();
				bundle.putInt("index", _index);
				
				dialogView.setDetail(bundle);
			}
		}
	}
	

}
