package com.pelmebex.sanguo.config;

/**
 * One row of the local login table (account, password, server address, demo flag).
 */
public class LoginModel {
	/**
	 * There are setters only; every field stays null or 0 until its setter runs.
	 */
	private String account;
	private String passWord;
	private String server;
	private int isDemo;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setIsDemo(int isDemo) {
		this.isDemo = isDemo;
	}
}
