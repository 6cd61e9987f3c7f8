/*
 * Loads a city's local page and reacts to its data. requestLocal picks the city and page, tells
 * the view the city, posts two main-thread messages and sends request 1100 to the server. The
 * nested BindProcessor is registered with the BindManager on each attach and unregistered on
 * detach. While it is bound, a change to the page data list hands that page's players to the view,
 * and message -502 refreshes the power panel. A grid id given to requestLocal is held until the
 * next page-data update, which highlights it once.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.model.local.LocalPageData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class LocalViewController extends GameViewControllerBase<ILocalView> {
	// ===========================================================
	// Constants
	// ===========================================================

	private final static String TAG = LocalViewController.class
			.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * _bindProcessor is declared above, so it already exists when the BindManager is built from
	 * it.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private int _pageId;
	private int _gridId;
	private int _cityId;
	/**
	 * Set by requestLocal when a grid is given and cleared after the next page-data update
	 * highlights it; otherwise _gridId keeps its old value.
	 */
	private boolean _isFromGridId = false;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LocalViewController(ILocalView localFrame) {
		super(localFrame);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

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
	}

	/**
	 * -1 marks page and grid as not given, so the three-argument form chooses the default page and
	 * skips highlighting.
	 */
	public void requestLocal(int cityId) {
		requestLocal(cityId, -1, -1);
	}

	public void requestLocal(int cityId, int pageId) {
		requestLocal(cityId, pageId, -1);
	}

	public void requestLocal(int cityId, int pageId, int gridId) {
		PlayerInfoData user = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int currentCityId = user.getCurrentCityRawId();
		
		_cityId = cityId;

		getViewInterface().setCityId(_cityId);

		if (gridId != -1) {
			_isFromGridId = true;
			_gridId = gridId;
		}

		if (pageId != -1) {
			_pageId = pageId;
		} else {
			// Without a page, the player's own city opens at the player's locate page and any
			// other city opens at page 0. For example, requesting city 12 while the player stands
			// in city 12 on locate page 3 asks for page 3.
			_pageId = (_cityId == currentCityId ? (int) user
					.getLocatePage() : 0);
		}

		Message msg;
		msg = MessageFactory.creatMessage(-1400, 1);
		GameMain.getInstance().sendMsgToMainThread(msg);

		// 本城市与其他城市发送不同的场景消息
		msg = MessageFactory
				.creatMessage((_cityId == currentCityId ? -1404
						: -1405));
		GameMain.getInstance().sendMsgToMainThread(msg);

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1100, _cityId,
						_pageId), 11100);
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * locateKeys[0] carries the page id of the entry that changed. The view is rebuilt with
		 * the new entry's player list before any pending grid highlight, because highlighted only
		 * affects cards that updateList has created.
		 */
		@BindToData("lo.pdl._E")
		public void update_local_pageDataList_E(LocalPageData oldValue,
				LocalPageData newValue, Object locateKeys[]) {
			if (Log.enable)
				Log.e(TAG, "update_local_pageDataList_E");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			int pageId = (Integer) locateKeys[0];

			if (Log.enable)
				Log.e(TAG, "pageId : " + pageId);

			LocalModelData lmd = GameModel.getInstance().getModelDataRoot()
					.getLocalModelData();

			if (Log.enable)
				Log.e(TAG,
						"LocalPageDataList().size() : "
								+ lmd.getLocalPageDataList().size());
			if (Log.enable)
				Log.e(TAG, "LocalPlayerInfoList().size() : "
						+ newValue.getLocalPlayerInfoList().size());

			getViewInterface().updateList(pageId,
					newValue.getLocalPlayerInfoList());

			if (_isFromGridId) {
				getViewInterface().highlighted(_gridId);
				_isFromGridId = false;
			}

		}

		/**
		 * Only logs the old and new values.
		 */
		@BindToData("lo.pn")
		public void update_local_pageNum(int oldValue, int newValue,
				Object locateKeys[]) {
			if (Log.enable)
				Log.e(TAG, "update_local_pageNum");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
		}

		@BindToData("lo.ci")
		public void update_local_cityRawId(int oldValue, int newValue,
				Object locateKeys[]) {
			if (Log.enable)
				Log.e(TAG, "update_local_cityRawId");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
		}

		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			getViewInterface().updatePowerAndInfluence();
		}
	}
}
