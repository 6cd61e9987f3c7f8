/*
 * Runnable that calls play on the stored SyviNex with a new ToastResultListener that keeps this
 * runnable as its owner.
 */
package com.cyberio;

class PlayRunnable implements Runnable {
	final PlayClickListener owner;
	private final SyviNex gwan;

	PlayRunnable(PlayClickListener owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	@Override
	public void run() {
		this.gwan.play(new ToastResultListener(this));
	}
}
