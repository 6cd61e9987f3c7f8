/*
 * Repaints LoadingDialog's six dots on this handler's thread so that only the dot at index
 * msg.what is lit.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class PageIndicatorHandler extends Handler {
	final LoadingDialog dialog;

	PageIndicatorHandler(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int index = msg.what;
		// Every dot is reset on each message: what=2 lights dot 2 and turns off dot 1, which was
		// lit before.
		for (int i = 0; i < 6; i++) {
			if (i == index) {
				this.dialog.dots[i].setImageResource(AppUtils
						.getResourceId("fg_point_1", "drawable",
								this.dialog.context.getPackageName(),
								this.dialog.context));
			} else {
				this.dialog.dots[i].setImageResource(AppUtils
						.getResourceId("fg_point_0", "drawable",
								this.dialog.context.getPackageName(),
								this.dialog.context));
			}
		}
	}
}
