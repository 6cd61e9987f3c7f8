/*
 * Holds one push message's id, title, message, link, time and version list; the constructors set
 * only id, title and message, and the two-argument form fixes the id at 1.
 */
package com.pelmebex.sanguo.Service;

public class PushInfo {
	private int id = 0;
	private String title = null;
	private String message = null;
	private String url = null;
	private long time = 0;
	private int[] version = null;

	public PushInfo() {
	}

	public PushInfo(int Id, String Title, String Message) {
		id = Id;
		title = Title;
		message = Message;
	}

	public PushInfo(String Title, String Message) {
		id = 1;
		title = Title;
		message = Message;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public long getTime() {
		return time;
	}
	
	/**
	 * An empty link is turned into null and stored that way, so callers only need a null check.
	 */
	public String getUrl(){
		if(url!=null && url.equals("")){
			url=null;
		}
		return url;
	}

	public int[] getVersions() {
		return version;
	}
}
