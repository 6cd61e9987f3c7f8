/*
 * Hides the guide overlay on touch and stores that it should not be shown again.
 */
package com.talvodex.kefu;

import android.view.MotionEvent;
import android.view.View;

import com.cyberio.AppUtils;

class GuideTouchListener implements View.OnTouchListener {
	
	final GameView gameView;
	
	GuideTouchListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gameView.guideView.setVisibility(View.GONE);
		AppUtils.setShowGuide(
				this.gameView.getActivity(), false);
		// Returning false leaves the event unconsumed, so it still reaches other handlers.
		return false;
	}
}
