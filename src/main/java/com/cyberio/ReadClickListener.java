/*
 * Click listener that calls read on the stored SyviNex straight from the click callback, without
 * posting, and passes a new ReadResultListener.
 */
package com.cyberio;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	ReadClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		this.gwan.read(new ReadResultListener(this));
	}
}
