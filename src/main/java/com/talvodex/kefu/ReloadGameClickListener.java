/*
 * Retries the hot games request from the reload panel, returning the view to its loading state
 * first.
 */
package com.talvodex.kefu;

import android.view.View;

class ReloadGameClickListener implements View.OnClickListener {
	
	final GameView gameView;

	ReloadGameClickListener(GameView gameView) {
		this.gameView = gameView;
	}
	
	@Override
	public void onClick(View v) {
		this.gameView.loadGames();
	}
}
