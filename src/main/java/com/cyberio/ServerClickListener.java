/*
 * Click listener that calls inServer on the stored SyviNex with the fixed string "S1", straight
 * from the click callback.
 */
package com.cyberio;

import android.view.View;

class ServerClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	ServerClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		this.gwan.inServer("S1");
	}
}
