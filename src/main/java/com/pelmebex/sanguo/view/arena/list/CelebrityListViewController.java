/*
 * Drives the hall-of-fame page. While the view is attached, it binds to model data key "ah" and
 * pushes each new CelebrityListModelData into the view. It fetches pages of four sessions by
 * sending protocol 2606 with a start and end index and expecting reply 12606. The previous and
 * next handlers read the current indices and size from the model, compute the neighboring page,
 * and show a toast at either end instead of sending.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class CelebrityListViewController extends GameViewControllerBase<ICelebrityListView> {
	private static final String TAG = CelebrityListViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Binding happens on every attach, and unbindAll undoes it on detach.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public CelebrityListViewController(ICelebrityListView viewInterface) {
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
		
		// Each attach requests indices 0 and 0 to load the first page.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2606, 0, 0),
				12606);
		
		// 上一页
		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startIndex = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getStartIndex();
				// At index 0 there is no earlier page, so only a toast is shown.
				if (startIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
					// Moves to the previous multiple of 4: start 8 becomes 4, and an unaligned
					// start of 6 drops to 4. The request then covers four sessions, such as 4 to
					// 7.
					if (startIndex % 4 == 0) {
						startIndex -= 4;
					} else {
						startIndex -= startIndex % 4;
					}
					
					int endIndex = startIndex + 3;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
							2606, startIndex, endIndex), 12606);
				}
			}
		});
		
		// 下一页
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pageSize = 4;
				// With max 10 and start 4: start becomes 8, the limit 10 - 2 = 8 keeps it, and end
				// 11 is clamped to 9.
				int startIndex = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getStartIndex() + pageSize;
				int endIndex = startIndex + pageSize - 1;
				int max = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getSize();
				
				// The bound is the first index of the last, possibly partial, page; for a size of
				// 12 it is 8, so start cannot pass the final page.
				if (startIndex > max - (max % pageSize == 0 ? pageSize : max % pageSize)) {
					startIndex = max - (max % pageSize != 0 ? max % pageSize : pageSize);
				}
				
				if (endIndex > max - 1) {
					endIndex = max - 1;
				}

				// This end check uses the model's current end index, not the computed one, so the
				// toast appears once the shown page already ends at size - 1.
				if (GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getEndIndex() >= max - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
							2606, startIndex, endIndex), 12606);
				}
			}
		});
	}
	
	/**
	 * 绑定函数。
	 */
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Called with the old and new model data whenever "ah" changes; only the new value is
		 * passed to the view.
		 */
		@BindToData("ah")
		public void update_arenaHistory(CelebrityListModelData oldValue, CelebrityListModelData newValue, Object[] locateKeys){
			if (Log.enable) {Log.e(TAG, "update_arenaHistory");};
			if (Log.enable) {Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);};
			getViewInterface().updateCelebrityList(newValue);
		}
	}
}
