/*
 * Holds the recharge and VIP text strings that AboutView fills from a JSON asset with Gson, which
 * matches JSON keys to these field names.
 */
package com.pelmebex.sanguo.view.VIP;

public class RechargeText {

	private String first = "";

	private String receive = "";

	private String currentlevel = "";

	private String nextlevel = "";

	private String moreprivileges = "";

	private String recharge = "";

	/**
	 * AboutView reads the entry at level minus one, so this array needs at least ten entries.
	 */
	private String[] privileges = null;

	public String getFirst() {
		return first;
	}

	public String getReceive() {
		return receive;
	}

	public String getCurrentLevel() {
		return currentlevel;
	}

	public String getNextLevel() {
		return nextlevel;
	}

	public String getMorePrivileges() {
		return moreprivileges;
	}

	public String getRecharge() {
		return recharge;
	}

	public String[] getPrivileges() {
		return privileges;
	}
}
