/*
 * Drives the raiders panel. Each time the view attaches, it binds BindProcessor to the data paths
 * "wr.fd", "wr.bd" and "wr.nd", asks the server for the stored map and army's rankings, and wires
 * the view's buttons. Server updates reach the bound handlers, which cache each record and push it
 * to the view; detaching removes the bindings. requestRaiders chooses the map and army and also
 * forwards the IDs to the view, which needs them for its newest-list links.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class RaidersViewController extends GameViewControllerBase<IRaidersView> {
	
	private static final String TAG = RaidersViewController.class.getSimpleName();

	/**
	 * _bindManager is built around this same BindProcessor instance, so this field must be
	 * initialised first; reversed, the manager would receive null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor(); 
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Both are 0 until requestRaiders runs, so an attach before that requests map 0, army 0.
	 */
	private int _mapId;
	private int _armyId;
	/**
	 * Latest values received from the bindings; null until the first update.
	 */
	private WarpathRaidersFirstDownModelData _firstDownModelData = null;
	private WarpathRaidersBestDownModelData _bestDownModelData = null;
	private WarpathRaidersNewestDownModelData _newestDownModelData = null;
	
	public RaidersViewController(IRaidersView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes the binding made in onViewAttachedToWindow, which the next attach redoes.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Requested again on every attach, so the rankings refresh each time the panel is shown.
		requestRaiders(_mapId, _armyId);
		
		// The listeners read _mapId and _armyId when clicked, not when installed, so a later
		// requestRaiders changes the record they open; the IDs are appended as digit strings, not
		// added.
		getViewInterface().setFirstDownLinkOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = ServerInfo.connectedServerInfo.getBrUrl() 
						+ "story_ranking/" 
						+ _mapId
						+ _armyId 
						+ "fd";
				
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		// Same flow as the first-defeat link, with the suffix "bd".
		getViewInterface().setBestDownLinkOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = ServerInfo.connectedServerInfo.getBrUrl() 
						+ "story_ranking/" 
						+ _mapId
						+ _armyId 
						+ "bd";
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				
			}
		});
		
		getViewInterface().setCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null,false);
			}
		});
		
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The child window is closed before message -3900 carrying type 4 is posted.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
	}

	/**
	 * Stores the IDs before notifying the view and sending, so the listeners, the view rows and
	 * later attaches all use the same pair; request 603 carries map and army, with 10605 passed
	 * alongside.
	 */
	public void requestRaiders(int mapId, int armyId) {
		_mapId = mapId;
		_armyId = armyId;
		getViewInterface().setWarpathMapIdAndArmyId(mapId, armyId);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(603, _mapId, _armyId), 
				10605);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("wr.fd")
		public void warpath_raidersFirstDown(WarpathRaidersFirstDownModelData oldValue, WarpathRaidersFirstDownModelData newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e(TAG, "warpath_raidersFirstDown");
			}
			
			// A null record is passed through unchanged, so the view shows its placeholder.
			_firstDownModelData = newValue;
			getViewInterface().updateFirstDown(_firstDownModelData);
		}
		
		@BindToData("wr.bd")
		public void warpath_raidersBestDown(WarpathRaidersBestDownModelData oldValue, WarpathRaidersBestDownModelData newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e(TAG, "warpath_raidersBestDown");
			}
			
			_bestDownModelData = newValue;
			getViewInterface().updateBestDown(_bestDownModelData);
		}
		
		@BindToData("wr.nd")
		public void warpath_raidersNewestDown(WarpathRaidersNewestDownModelData oldValue, WarpathRaidersNewestDownModelData newValue, Object[] locateKeys) {
			if(Log.enable){
				Log.e(TAG, "warpath_raidersNewestDown");
			}
			
			_newestDownModelData = newValue;
			
			// Null is filtered here because updateNewestDown reads the record's list without
			// checking it.
			if(_newestDownModelData != null)
				getViewInterface().updateNewestDown(_newestDownModelData);
		}
		
	}
}
