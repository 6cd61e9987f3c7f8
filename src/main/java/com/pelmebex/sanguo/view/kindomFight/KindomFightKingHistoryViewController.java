/*
 * Drives the emperor history screen. On attach it binds BindProcessor to data and messages, asks
 * the server for the history, and installs paging listeners. Each listener computes a six-entry
 * index range from the model's current history data and requests that range. When the bound
 * history data changes, BindProcessor passes the new value to the view's updateHistory, and detach
 * releases all bindings.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class KindomFightKingHistoryViewController extends GameViewControllerBase<IKindomFightKingHistoryView> {
	
	private final static String TAG = KindomFightKingHistoryViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public KindomFightKingHistoryViewController(IKindomFightKingHistoryView viewInterface) {
		super(viewInterface);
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
		
		//查询皇帝历史列表
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306, 0, 0), 13306);
		
		// These listeners are reinstalled on each attach, and setOnClickListener replaces any
		// earlier listener, so repeated attaches do not stack handlers.
		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int newStartIndex = GameModel.getInstance().getModelDataRoot().
						getKindomFightKingHistoryModelData().getStartIndex();
				
				// Start index 0 means this is already the first page, so only a toast is shown.
				// Otherwise the start moves back to a multiple of six, so 12 becomes 6 and 7
				// becomes 6, and the end is five past it.
				if (newStartIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				}
				else {
					
					if (newStartIndex % 6 == 0) {
						newStartIndex = newStartIndex - 6;
					}
					else {
						newStartIndex = newStartIndex - newStartIndex % 6;
					}
					int newEndIndex = newStartIndex + 5;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306,newStartIndex, newEndIndex), 13306);
				}
			}
		});
		
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int newStartIndex = 0;
				int newEndIndex = 0;
				
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				int startIndex = GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getStartIndex();
				int kingListSize = GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getKingHistoryListSize();
				
				//起始位置不超过最后一页的起始位置
				newStartIndex = startIndex  + 6;
				// Caps the start at the last page's first index: 14 entries give 14 - 2 = 12, and
				// 12 entries give 12 - 6 = 6. The end is then clamped, so start 12 gives an end of
				// 17, cut to 13.
				if (newStartIndex > kingListSize - (kingListSize % 6 == 0 ? 6 : (kingListSize % 6))) {
					newStartIndex = kingListSize - (kingListSize % 6 == 0 ? 6 : (kingListSize % 6));
				}
				newEndIndex = newStartIndex +5;
				if (newEndIndex > kingListSize - 1) {
					newEndIndex = kingListSize - 1;
				}
				// The request is decided from the end index the model currently holds, not from
				// the range computed above; once that index reaches the last entry, only a toast
				// is shown.
				if (GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getEndIndex() >= kingListSize - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				}
				else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306,newStartIndex, newEndIndex), 13306);
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}	
		
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Receives the previous and new history data through the binding; only the new value is
		 * used, and it goes straight to the view.
		 */
		@BindToData("kks")
		public void update_kindomFight_kingHistory(KingHistoryModelData oldValue, KingHistoryModelData newValue, Object[] locateKeys) {		
			if(Log.enable) Log.e(TAG, "update_kindomFight_kingHistory");
			
			// Test log
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateHistory(newValue);
		}
	}
}
