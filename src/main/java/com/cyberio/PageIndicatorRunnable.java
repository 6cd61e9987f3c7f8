/*
 * Background loop that drives LoadingDialog's dot animation by sending dot indexes 0 to 5 to its
 * handler.
 */
package com.cyberio;

import android.os.Message;

class PageIndicatorRunnable implements Runnable {
	final LoadingDialog dialog;

	PageIndicatorRunnable(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// advance the highlighted dot every 300 ms while the dialog runs
		while (this.dialog.running) {
			LoadingDialog loadingDialog = this.dialog;
			int i = loadingDialog.dotIndex;
			loadingDialog.dotIndex = i + 1;
			// Read the count, increment it, then take it modulo 6: counts 5, 6 and 7 give
			// positions 5, 0 and 1.
			int position = i % 6;
			Message msg = new Message();
			msg.what = position;
			this.dialog.dotHandler.sendMessage(msg);
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
