package com.talvodex.kefu.entity;

/**
 * One item of the service reply: a service row, a keyword, or a news/article/gift entry, parsed by Gson.
 */
public class ServiceBean {
	/**
	 * Gson fills fields by name, so each field name must match its reply key; a rename drops that
	 * value.
	 */
	private String id;
	private String title;
	private String keyword;
	private String source_id;
	private String add_time;
	private String url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUrl() {
		return url;
	}
}
