/*
 * Click listener that posts an MmPayRunnable to a Handler made without a looper argument, so it
 * binds to the looper of the thread handling the click.
 */
package com.cyberio;

import android.os.Handler;
import android.view.View;

class MmPayClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	MmPayClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		new Handler().post(new MmPayRunnable(this, gwan));
	}
}
