/*
 * Click listener that starts login: each click posts a LoginRunnable to a Handler on the main
 * looper, so login runs on the UI thread after the click callback returns.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	LoginClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {

		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new LoginRunnable(this, gwan));

	}
}
