/*
 * Listens for duel messages on behalf of an IDuelView and turns them into view changes. The
 * end-of-play message fills and shows the result panel, another message hides the duel, and a
 * share response shows a toast. Message bindings and the BloodBar source bitmaps exist from window
 * attach to detach, and detach also clears the tips.
 */
package com.pelmebex.sanguo.view.duel;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class DuelViewController extends GameViewControllerBase<IDuelView> {

	private static final String TAG = DuelViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The same BindProcessor is both the constructor argument here and the target bound in
	 * onViewAttachedToWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public DuelViewController(IDuelView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Decodes the source bitmaps that DuelView's bars are cropped from.
		DuelView.BloodBar.prepare();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		DuelTips.clear();
		DuelView.BloodBar.recycle();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings stay live until unbindAll.
			return true;
		}

		@BindToMessage(-504)
		public void onDuelPlayStartAnim(Message msg) {
			getViewInterface().playFightStartAnim();
		}

		@BindToMessage(-501)
		public void onDuelPlayEnd(Message msg){

			DuelData duelData = (DuelData)msg.obj;
			if(Log.enable)Log.i(TAG, "onDuelPlayEnd");
			
			//显示结果界面
			getViewInterface().getDuelResultView().setResultDetail(duelData);
			getViewInterface().getDuelResultView().setResultPanelVisible(true);
			// With result -1 or 0 and type 0 or 6, the fail view is shown on top of the result
			// details.
			if(getViewInterface().getDuelResultView().getResult() == -1 && (getViewInterface().getDuelResultView().getType()== 0 || getViewInterface().getDuelResultView().getType() == 6)){
				getViewInterface().getDuelResultView().setFailViewVisible(true);
			}
			
			if(getViewInterface().getDuelResultView().getResult() == 0 && (getViewInterface().getDuelResultView().getType()== 0 ||getViewInterface().getDuelResultView().getType() == 6)){
				getViewInterface().getDuelResultView().setFailViewVisible(true);
			}

			//战斗结束后隐藏掉快速略过按钮
			getViewInterface().hideFinishBtn();

			//战斗结束后清除部队提示信息
			DuelTips.clear();
		}
	
		// 隐藏对战界面
		@BindToMessage(-514)
		public void onBattleHideDuel(Message msg) {
			getViewInterface().getDuelResultView().setClickReply(false);
			getViewInterface().getDuelResultView().setResultPanelVisible(false);
			GameMain.getInstance().getGameStage().setBattleView(null);
			
		}
		
		@BindToMessage(10831)
		public void receive_battle_report_share_resp(Message message){
			if(Log.enable) {
				Log.e(TAG, "battle_report_share_resp");
			}
			JSONArray ja = (JSONArray)message.obj;
			// optInt yields 0 for a missing entry, so an absent code is handled like code 0; codes
			// other than 0, 1 and 2 show no toast.
			int resultCode = ja.optInt(0);

			if(Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}

			// Entry 1 holds the remaining share count; a value of 3 is printed into the success
			// message.
			int leftTimes = ja.optInt(1);
			
			if(resultCode == 0){
				ToastMgr.getInstance().showToast(String.format("分享成功，本日还可分享%s次", leftTimes));
			}else if(resultCode == 1){
				ToastMgr.getInstance().showToast("分享CD中，请稍后再试");
			}else if(resultCode == 2){
				ToastMgr.getInstance().showToast("您今天没有分享次数了");
			}
			
		}
	}
}
