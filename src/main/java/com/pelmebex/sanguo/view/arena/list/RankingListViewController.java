/*
 * Drives the ranking view. Each time the view attaches, it binds BindProcessor for data and
 * message delivery and asks the server for the ranking list with protocol 2603, passing 12603. On
 * detach it drops all bindings. The 12603 response is parsed with Gson into RankingListModelData,
 * and its player array and the current player's own entry are pushed to the view.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.RankingListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingListViewController extends GameViewControllerBase<IRankingListView>{

	private static final String TAG = RankingListViewController.class
			.getSimpleName();

	/**
	 * Field initializers run in order, so _bindProcessor exists before it is handed to the
	 * BindManager constructor below.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RankingListViewController(IRankingListView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow(){
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow(){
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow(){
		super.onViewAttachedToWindow();
		// Binding on every attach pairs with unbindAll on every detach, so the request and its
		// response handling repeat each time the view is shown.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2603), 12603);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Receives the response for message id 12603, the id passed with the 2603 request.
		 */
		@BindToMessage(12603)
		public void receiver_arena_rankingListUpdate_resp(Message msg){
			if(Log.enable){
				Log.e(TAG, "receiver_arena_rankingListUpdate_resp");
			}
			
			// The payload must be a JSONArray whose first element is a JSON object. optJSONObject
			// returns null if that element is missing or not an object.
			JSONArray ja = (JSONArray)msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			RankingListModelData r = AssetsFileLoader.getInstance().getGson().fromJson(jo.toString(), RankingListModelData.class);
			
			// The full list is set before the player's own row.
			getViewInterface().setRankingList(r.getPlayers());
			getViewInterface().setMyRanking(r.getPlayer());
		}
	}

}
