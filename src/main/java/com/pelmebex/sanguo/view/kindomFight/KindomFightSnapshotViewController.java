/*
 * Drives the fight snapshot view. On each attach it binds its processor to data and messages,
 * sends protocol 3317 to the server with 13320, increments the shared
 * KindomFightConstant.inKindomFight counter, and wires both buttons. Bound data under the key
 * "kfs" reaches update_kindomFight_snapshot, which hands the new SnapshotModelData to the view. On
 * detach the bindings are removed and the counter is decremented, so attach and detach must stay
 * paired for the counter to return to its earlier value. The return button shows a confirm dialog
 * and, on confirm, clears the stage windows and posts two main-thread messages.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

/**
 * 功能：战场快照更新ViewController类
 */
public class KindomFightSnapshotViewController extends GameViewControllerBase<IKindomFightSnapshotView> {
	private static final String TAG = KindomFightSnapshotViewController.class.getSimpleName();
	
	/**
	 * Field initializers run in order, so the processor exists before the BindManager that
	 * receives it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager   _bindManager = new BindManager(_bindProcessor);
	/**
	 * A shared dialog instance; every click of the return button sets its message and buttons
	 * again.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	public KindomFightSnapshotViewController(IKindomFightSnapshotView viewInterface) {
		super(viewInterface);
		
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding runs on every attach and is undone by unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Sent only after both binds, so the processor is already registered when the view's data
		// changes.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3317), 13320);
		
		KindomFightConstant.inKindomFight ++;
		
		getViewInterface().setResultButtonOnClickListener(new View.OnClickListener() {

			public void onClick(View v) { //查看战报
				// The result button only clears the popup window.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
			
		});
		
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() { //退出

			public void onClick(View v) {
				
				// An inList value of 1 is treated as the player having enlisted.
				int kindomNum = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();//是否入列
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				
				// The player gets the "参战" wording only when enlisted and their kingdom is the
				// attacker or the defender; an enlisted player whose kingdom is neither side still
				// gets the "观战" wording.
				if(kindomNum == 1 && (kindomId == atkKindomId || kindomId == defKindomId)) {
					dialog.setMessage("是否要退出参战界面？");
				} else {
					dialog.setMessage(String.format("是否要退出观战界面？"));
				}
				dialog.setCloseIcon(View.GONE);
				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener(){

					public void onClick(View v) {
						// The dialog closes first; then the popup window, child window, team
						// window and battle view are cleared, and messages -600 and -1400 (with 0)
						// are posted to the main thread.
						dialog.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
						GameMain.getInstance().getGameStage().setTeamWindow(null, false);
						GameMain.getInstance().getGameStage().setBattleView(null);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, Integer.valueOf(0)));
					}
					
				});
				// Only a label is set for cancel; no listener is attached here.
				dialog.setCancel("取消");
				dialog.showAuto();
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
		// Balances the increment made in onViewAttachedToWindow.
		KindomFightConstant.inKindomFight --;
	}
	
	private class BindProcessor implements IBindable {
		
		/**
		 * Returns true unconditionally, so the processor always reports itself valid.
		 */
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Receives the old and new values plus locate keys; only newValue is passed to the view.
		 */
		@BindToData("kfs")
		public void update_kindomFight_snapshot(SnapshotModelData oldValue, SnapshotModelData newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e(TAG, "update_kindomFight_snapshot");
			
			if(Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			
			getViewInterface().update(newValue);
		}
		
	}
}
