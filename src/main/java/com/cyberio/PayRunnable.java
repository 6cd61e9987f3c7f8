/*
 * Runnable that calls pay on the stored SyviNex with the fixed arguments 20, a fixed extension
 * string and "S1", plus a new PayResultListener.
 */
package com.cyberio;

class PayRunnable implements Runnable {
	final PayClickListener owner;
	private final SyviNex gwan;

	PayRunnable(PayClickListener owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	@Override
	public void run() {
		this.gwan.pay(20, "自定义扩展内容","S1", new PayResultListener(this));
	}
}
