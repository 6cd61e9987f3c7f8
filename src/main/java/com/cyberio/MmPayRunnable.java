/*
 * Runnable that calls mmPay on the stored SyviNex with the fixed arguments 20, a fixed extension
 * string and "S1", plus a new MmPayResultListener.
 */
package com.cyberio;

class MmPayRunnable implements Runnable {
	final MmPayClickListener owner;
	private final SyviNex gwan;

	MmPayRunnable(MmPayClickListener owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	@Override
	public void run() {
		this.gwan.mmPay(20, "自定义扩展内容","S1", new MmPayResultListener(this));
	}
}
