/*
 * Handles messages for a GameView the same way: on what 1 it parses the JSON in msg.obj as a
 * GameList. When the state is 1, it stores the data in games, binds a new GameListAdapter and
 * swaps the load layout for the list. A state other than 1, any exception and what -1 all show the
 * reload layout and hide the list.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GameList;
import com.google.gson.Gson;

class GameListHandler extends Handler {
	
	final GameView gameView;
	
	GameListHandler(GameView gameView) {
		this.gameView = gameView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			try {
				GameList dm = new Gson().fromJson(msg.obj.toString(),
						GameList.class);
				if (dm.getState()==1) {
					// The list is kept on the view so later code reads the same list the adapter
					// shows.
					this.gameView.games = dm.getData();
					GameListAdapter adapter = new GameListAdapter(
							this.gameView, this.gameView.getActivity(),
							this.gameView.games);
					this.gameView.listView.setAdapter(adapter);
					this.gameView.netLoadLayout.setVisibility(View.GONE);
					this.gameView.listView.setVisibility(View.VISIBLE);
				} else {
					this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
					this.gameView.loadingLayout.setVisibility(View.GONE);
					this.gameView.reloadLayout.setVisibility(View.VISIBLE);
					this.gameView.listView.setVisibility(View.GONE);
				} 
			} catch (Exception e) {
				// Reached on a null msg.obj, malformed JSON or a null parse result.
				this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
				this.gameView.loadingLayout.setVisibility(View.GONE);
				this.gameView.reloadLayout.setVisibility(View.VISIBLE);
				this.gameView.listView.setVisibility(View.GONE);
			}
			break;
		}
		// No parsing happens here; the view goes straight to the reload state.
		case -1: {
			this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
			this.gameView.loadingLayout.setVisibility(View.GONE);
			this.gameView.reloadLayout.setVisibility(View.VISIBLE);
			this.gameView.listView.setVisibility(View.GONE);
			break;
		}
		}
	}
}
