/*
 * Runnable that starts login on the stored SyviNex and passes a fresh LoginResultListener that
 * keeps this runnable as its owner.
 */
package com.cyberio;

class LoginRunnable implements Runnable {
	final LoginClickListener owner;
	private final SyviNex gwan;

	LoginRunnable(LoginClickListener owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	@Override
	public void run() {
		this.gwan.login(new LoginResultListener(this));
	}
}
