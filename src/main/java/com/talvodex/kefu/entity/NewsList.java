package com.talvodex.kefu.entity;

import java.util.List;

/**
 * One page of a source's news or articles; state 1 is success.
 */
public class NewsList {
	/**
	 * state reads 0, not success, when unset; data may be null.
	 */
	private int state;
	private List<NewsBean> data;

	public int getState() {
		return state;
	}

	public List<NewsBean> getData() {
		return data;
	}
}
