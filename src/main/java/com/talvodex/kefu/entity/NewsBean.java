package com.talvodex.kefu.entity;

/**
 * One news or article row of a source list.
 */
public class NewsBean {
	private String title;
	private String content;
	/**
	 * add_time stays the text the reply sent; nothing here parses it.
	 */
	private String add_time;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUrl() {
		return url;
	}
}
