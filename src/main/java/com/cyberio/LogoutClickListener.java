/*
 * Click listener that runs logout off the UI thread: each click starts a new Thread running a
 * LogoutRunnable.
 */
package com.cyberio;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	LogoutClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		new Thread(new LogoutRunnable(this, gwan)).start();
	}
}
