package com.cyberio;

import android.os.Bundle;

/**
 * Told how an SDK call ended: onFinish with the result, or onFailture with an error code and text.
 */
public interface ResultListener {
	/**
	 * The spelling onFailture is part of the interface, and implementers must match it exactly.
	 */
	void onFailture(int errorCode, String message);

	void onFinish(Bundle result);
}
