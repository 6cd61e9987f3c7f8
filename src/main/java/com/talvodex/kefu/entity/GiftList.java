package com.talvodex.kefu.entity;

import java.util.List;

/**
 * The gifts of a source; state 1 is success.
 */
public class GiftList {
	/**
	 * state defaults to 0, which is not success; data may then be null.
	 */
	private int state;
	private List<GiftBean> data;

	public int getState() {
		return state;
	}

	public List<GiftBean> getData() {
		return data;
	}
}
