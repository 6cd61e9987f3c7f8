/*
 * Drives the arena screen. When the view attaches, it registers the inner BindProcessor's message
 * handlers, asks the server for arena data, and wires the view's buttons to server requests or
 * confirmation dialogs. Replies reach BindProcessor by message id. A successful arena reply is
 * parsed into arenaModelData, which the redraw, reward and reward-button code then read. The view
 * is redrawn from that data on first attach or when the view asks for a reset, and once more when
 * message -502 arrives after a successful reply. Handlers are unbound when the view leaves the
 * window.
 */
package com.pelmebex.sanguo.view.arena;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArenaViewController extends GameViewControllerBase<IArenaView> {

	private static final String TAG = ArenaViewController.class.getSimpleName();

	private ArenaViewController.BindProcessor _bindProcessor = new ArenaViewController.BindProcessor();

	private BindManager _bindManager = new BindManager(_bindProcessor);

	/** 提示框 */
	private MsgDialog dialog = MsgDialog.getInstance();

	/**
	 * Last successfully parsed arena reply; null until the first reply with result 0, so code
	 * reading it must allow for null.
	 */
	private ArenaModelData arenaModelData = null;
	/**
	 * Set on each successful arena reply and cleared once the -502 handler has redrawn the view
	 * from arenaModelData.
	 */
	private boolean _needRefresh = false;
	

	public ArenaViewController(IArenaView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes the bindings made on attach; they are made again each time the view re-attaches.
		_bindManager.unbindAll();

	}
	
	/**
	 * Makes the next successful arena reply redraw the view even if getReset() is false; that
	 * reply clears it.
	 */
	private boolean _isFirstAttachedToWindows = false;

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		_isFirstAttachedToWindows = true;
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Handlers are bound before the request below is sent, so the reply with id 12600 has
		// receiver_arena_resp bound when it arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		if(Log.enable) Log.d(TAG, "onViewAttachedToWindow");
		// Requests arena data with protocol 2600, paired with id 12600, the id receiver_arena_resp
		// is bound to; this runs on every attach, not only the first.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2600), 12600);
		
		getViewInterface().setRankingListOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts local message -3701 to the main thread instead of contacting the server.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3701));
			}
		});
		
		// 清除CD
		getViewInterface().setClearCdOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The preference under key "203" defaults to true, so the gold confirmation is
				// shown unless that preference has been stored as false.
				boolean needWarning = PreferenceManager.getInstance().getBoolean("203", true);
				if (needWarning == false) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine
							.makeProtocolMsg(2601), 12601);
				}
				else {
					// The view's CD value is the gold amount quoted in the dialog, which receives
					// the same 2601 request and 12601 id as the no-warning path.
					int cd = getViewInterface().getCD();
					dialog.OpenConfirm(String.format("确定要花费%s金币清除CD？", cd), ProtocolDefine
							.makeProtocolMsg(2601), 12601);
					if (Log.enable) Log.i("heihei", "群英会花费金币清除CD");
				}
			}
		});
		
		// 购买攻击次数
		getViewInterface().setBuyAttackNumOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int buyChallengeNumber = getViewInterface().getBuyChallengeNumber();
				// Price is the bought count plus 5, capped at 100: after 3 purchases the next
				// costs 8 gold, and from 95 purchases on it costs 100.
				int gold = buyChallengeNumber + 5;
				gold = (gold >= 100) ? 100 : gold;
				dialog.OpenConfirm(String.format("确定花费%s金币购买一次挑战次数？", gold), ProtocolDefine
						.makeProtocolMsg(2602), 12602);
			}
		});
		
		// 领取奖励
		getViewInterface().setRewardOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until a successful arena reply has filled arenaModelData.
				if (arenaModelData == null) {
					return;
				}
				// A value of 1 means this period's reward was already claimed, so only a toast is
				// shown and no request is sent.
				if (arenaModelData.getIsGetReward() == 1) {
					ToastMgr.getInstance().showToast("本期奖励您已领取");
				}
				else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine
							.makeProtocolMsg(2604), 12604);
				}
			}
		});
		

	}

	/* ------------------------------bind start------------------------------ */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(12600)
		public void receiver_arena_resp(Message msg){
			if(Log.enable) Log.d(TAG, "receiver_arena_resp");
			
			// msg.obj is a JSONArray whose element 0 is a result code, with 0 meaning success, and
			// whose element 1 holds the arena data object.
			int result = ((JSONArray)msg.obj).optInt(0);
			if(result == 0){
				JSONObject jo = ((JSONArray)msg.obj).optJSONObject(1);
				// Parsed with the shared Gson from the assets loader; it replaces earlier data
				// even when the view is not redrawn below.
				arenaModelData = AssetsFileLoader.getInstance().getGson().fromJson(jo.toString(), ArenaModelData.class);
				
				// Redraws only on the first reply after first attach or when the view reports it
				// needs a reset; otherwise the new data waits for the -502 handler.
				if (_isFirstAttachedToWindows || getViewInterface().getReset()) {
					_isFirstAttachedToWindows = false;
					getViewInterface().reset();
					
					if (Log.enable) Log.d("ArenaViewController", arenaModelData.toString());
					
					getViewInterface().updateDetail(arenaModelData);
					getViewInterface().updateEnemies(arenaModelData.getEnemies());
					getViewInterface().updateLog(arenaModelData.getRecords());
				}
				
				// Set on every successful reply, including ones that already redrew the view, so
				// the next -502 message redraws once more.
				_needRefresh = true;
				
			}
			
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable) Log.w(TAG, "receive_BATTLE_DUEL_PLAY_END");
			// arenaModelData is non-null here because _needRefresh is only set after it has been
			// parsed.
			if (_needRefresh) {
				getViewInterface().updateDetail(arenaModelData);
				getViewInterface().updateEnemies(arenaModelData.getEnemies());
				getViewInterface().updateLog(arenaModelData.getRecords());
				
				_needRefresh = false;
			}
		}
		
		
		@BindToMessage(12601)
		public void receiver_arena_clearNextChallengeDate_resp(Message msg){
			if(Log.enable) Log.d(TAG, "receiver_arena_clearNextChallengeDate_resp");
			
			JSONArray jo = (JSONArray)msg.obj;
			if(Log.enable) Log.d(TAG, String.valueOf(jo.optInt(0)));
			// Only a zero result clears the CD in the view; other results leave it unchanged.
			if(jo.optInt(0) == 0){
				getViewInterface().clearCD();
			}
		}
		
		@BindToMessage(12602)
		public void receiver_arena_buyChallegeNumber_resp(Message msg){
			if(Log.enable) Log.d(TAG, "receiver_arena_buyChallegeNumber_resp");
			
			JSONArray jo = (JSONArray)msg.obj;
			if(Log.enable) Log.d(TAG, String.valueOf(jo.optInt(0)));
			// Only a zero result resets the view's challenge count; other results are ignored.
			if(jo.optInt(0) == 0){
				getViewInterface().resetChallengeNumber();
			}
		}
		
		@BindToMessage(12604)
		public void receiver_arena_reward_resp(Message msg) {
			if(Log.enable) Log.d(TAG, "receiver_arena_reward_resp");
			
			JSONArray jo = (JSONArray)msg.obj;
			if(Log.enable) Log.d(TAG, String.valueOf(jo.optInt(0)));
			if(jo.optInt(0) == 0){
				// Reads reward row lastRanking - 1, so ranking 1 reads row 0.
				ArenaRewardRaw arenaRewardRaw = ArenaRewardRawMgr.getInstance().getData(arenaModelData.getLastRanking() - 1);
				String text = "上期排名：";
				// Rankings below 300 are printed as numbers: 299 shows as 299, while 300 and above
				// show the "outside 300" text.
				if (arenaModelData.getLastRanking() < 300) {
					text += arenaModelData.getLastRanking() + "\n";
				}
				else {
					text += "300名以外\n";
				}
				
				
				text += "获得奖励：\n";
				
				// Each nonzero reward amount adds one colored HTML line and zero amounts are left
				// out; the prestige line has no trailing newline.
				if (arenaRewardRaw.getGold() != 0) {
					text += "<font color=\"#fdc581\">金币：</font>" + arenaRewardRaw.getGold() + "\n";
				}
				if (arenaRewardRaw.getSil() != 0) {
					text += "<font color=\"#fffbcc\">银币：</font>" + arenaRewardRaw.getSil() + "\n";
				}
				if (arenaRewardRaw.getWeiwang() != 0) {
					text += "<font color=\"#35d6d9\">威望：</font>" + arenaRewardRaw.getWeiwang();
				}
				MsgDialog dailog = MsgDialog.getInstance();
				dailog.setMessage(text);
				// The dialog is a shared instance, so its message and cancel action are set afresh
				// before it is shown.
				dailog.setCancel(null);
				dailog.showAuto();
			}
		}
		
		@BindToMessage(12605)
		public void receive_arena_attackEnemy_resp(Message msg){
			if(Log.enable) Log.e(TAG, "receive_arena_attackEnemy_resp");
			
			// A nonzero result hides the waiting panel; a zero result leaves the panel as it is.
			int result = ((JSONArray)msg.obj).optInt(0);
			if(result != 0){
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
		}
	}
}
