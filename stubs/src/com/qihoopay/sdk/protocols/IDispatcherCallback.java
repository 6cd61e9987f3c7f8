/*
 * Stand-in for the 360 (qihoo) game SDK's result callback, an outside sign-in/billing SDK that no
 * registry serves. Only the member the code calls.
 */
package com.qihoopay.sdk.protocols;

public interface IDispatcherCallback {
	void onFinished(String data);
}
