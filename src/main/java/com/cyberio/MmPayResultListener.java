/*
 * Result callback for mmPay: success does nothing, and a failure shows its message in a short
 * toast.
 */
package com.cyberio;

import android.os.Bundle;
import android.widget.Toast;

class MmPayResultListener implements ResultListener {
	final MmPayRunnable owner;

	MmPayResultListener(MmPayRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onFailture(int errorCode, String msg) {
		// owner.owner.owner walks from MmPayRunnable through MmPayClickListener to Home, whose
		// application context is used.
		Toast.makeText(this.owner.owner.owner.getApplicationContext(), msg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish(Bundle result) {
	}
}
