/*
 * Runnable that drains the pending-order queue off the calling thread by running
 * PayNotifier.sendPendingNotifies.
 */
package com.syvinex.pay.mopay.support;

import android.content.Context;

class NotifyTask implements Runnable {
	private final Context context;

	NotifyTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		PayNotifier.sendPendingNotifies(context);
	}
}
