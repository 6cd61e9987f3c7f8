/*
 * Click listener that starts play: each click posts a PlayRunnable to a Handler on the main
 * looper, so play runs on the UI thread after the click callback returns.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	PlayClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		// 启动 SyviNex 游玩
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new PlayRunnable(this, gwan));


	}
}
