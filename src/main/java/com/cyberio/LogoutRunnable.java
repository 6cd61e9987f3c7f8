/*
 * Runnable that calls logout on the stored SyviNex; LogoutClickListener runs it on a background
 * thread.
 */
package com.cyberio;

class LogoutRunnable implements Runnable {
	final LogoutClickListener owner;
	private final SyviNex gwan;

	LogoutRunnable(LogoutClickListener owner, SyviNex gwan) {
		this.owner = owner;
		this.gwan = gwan;
	}

	@Override
	public void run() {
		gwan.logout();
	}
}
