/*
 * Pages the champion list in blocks of four entries. On each attach it binds a processor to data
 * key hmd, so model changes reach the view's update, requests range 0, 0 with protocol 4303, and
 * sets the previous and next listeners. These listeners work out a new start and end from the
 * model's current HistoryModelData and request that range with the same protocol. Detach unbinds
 * everything, so each attach is matched by one detach.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 历史记录Controller
 */
public class HistoryViewController extends GameViewControllerBase<IHistoryView> {
	public static final String TAG = HistoryViewController.class.getSimpleName();
	
	/**
	 * Receives data changes for the controller and fetches the view interface at each call.
	 */
	private class BindProcessor implements IBindable{
		@BindToData("hmd")
		public void update_exam_history(HistoryModelData oldValue, HistoryModelData newValue, Object[] locateKeys){
			if(Log.enable) {
				Log.i(TAG, "update_exam_history");
			}
			getViewInterface().update(newValue);
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public HistoryViewController(IHistoryView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is redone on each attach and undone by unbindAll on detach, so updates only
		// reach an attached view.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 请求状元榜数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, 0, 0), 14303);

		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int startIndex = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getStartIndex();
				if (startIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} 
				else {
					// Previous goes back to a block boundary. An aligned start of 8 requests 4 to
					// 7, and an unaligned start of 6 drops to the start of its own block, also 4
					// to 7. A start of 0 only shows the first-page toast.
					if (startIndex % 4 == 0) {
						startIndex -= 4;
					}
					else {
						startIndex = startIndex - startIndex % 4;
					}
					int endIndex = startIndex + 3;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, startIndex, endIndex), 14303);
				}
			}
		});
		
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next moves four ahead and clamps to the last block. With max 10 and start 4, the
				// new start 8 equals the last start 10 - 2 = 8, and end 11 is capped at 9. With
				// max 8, the last start is 8 - 4 = 4.
				int startIndex = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getStartIndex() + 4;
				int endIndex = startIndex + 3;
				int max = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getHistoryMax();
				if (startIndex > max - (max % 4 == 0 ? 4 : max % 4)) {
					startIndex = max - (max % 4 == 0 ? 4 : max % 4);
				}
				if (endIndex > max - 1) {
					endIndex = max - 1 ;
				}
				// The server is only asked when the current endIndex is below max - 1; otherwise a
				// last-page toast is shown and the computed range is dropped.
				if (GameModel.getInstance().getModelDataRoot().getHistoryModelData().getEndIndex() >= max - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} 
				else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, startIndex, endIndex), 14303);
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}
