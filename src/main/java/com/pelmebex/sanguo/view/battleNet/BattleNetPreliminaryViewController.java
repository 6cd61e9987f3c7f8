/*
 * Runs a preliminary battle-net screen. On every attach it binds an inner processor for data and
 * messages, asks the server for battle reports with protocol 4703, refreshes the log, and sets the
 * exit and progress buttons to post messages -650 and -5301 to the main thread. The processor asks
 * for reports again when message -502 arrives. It loads duel data when key "bsmd" changes and the
 * model's state is at least 3. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BattleNetPreliminaryViewController extends GameViewControllerBase<IBattleNetPreliminaryView>{
	private static final String TAG = BattleNetPreliminaryViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor instance that both bind calls later pass in.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public BattleNetPreliminaryViewController(IBattleNetPreliminaryView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on each attach, not just the first, and each attach is paired with
		// unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		/*
		 * 请求休息状态的战报信息
		 */
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
		// 初始化界面上的战报信息
		getViewInterface().updateBattleLog();
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
		getViewInterface().setProgressButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5301));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes both bindings made in onViewAttachedToWindow, so the next attach starts from
		// none.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable{
		
		@Override
		public boolean isBindValid() {
			// Returns true unconditionally; it ignores whether the view is still attached.
			return true;
		}
		
		/**
		 * Fires after a duel animation ends; the handler only repeats the 4703 request.
		 */
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg){
			if(Log.enable)
				Log.w(TAG, "receive_BATTLE_DUEL_PLAY_END");
			
			/** 动画展示结束后，重新
			 * 请求休息状态的战报信息 
			 */
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
		}

		@BindToData("bsmd")
		public void update_battleNetState(BattleNetStateModelData oldValue,
				BattleNetStateModelData newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e(TAG, "update_battleNetState");
			// Reads the state from the model root rather than from newValue; for example, state 3
			// or 4 loads duel data while state 2 leaves the view unchanged.
			if(GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState() >= 3)
			{
				//加载状态为休息、形式为战报的数据
				getViewInterface().loadDuelData();//加载战报
			}			
		}
		
	}
}
