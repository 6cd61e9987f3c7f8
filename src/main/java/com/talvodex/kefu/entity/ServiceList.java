package com.talvodex.kefu.entity;

/**
 * The service list reply; state 1 is success.
 */
public class ServiceList {
	/**
	 * Only 1 means success; check it before reading data.
	 */
	private int state;
	private ServiceData data;

	public int getState() {
		return state;
	}

	public ServiceData getData() {
		return data;
	}
}
