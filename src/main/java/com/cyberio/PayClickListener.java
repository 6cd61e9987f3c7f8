/*
 * Click listener that posts a PayRunnable to a Handler made without a looper argument, so it runs
 * on the looper of the thread handling the click.
 */
package com.cyberio;

import android.os.Handler;
import android.view.View;

class PayClickListener implements View.OnClickListener {
	final Home owner;
	private final SyviNex gwan;

	PayClickListener(Home owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	public void onClick(View v) {
		new Handler().post(new PayRunnable(this, gwan));
	}
}
