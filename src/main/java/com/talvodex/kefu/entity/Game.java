/*
 * Read-only holder of one game's name, description, detail, icon, sort, size, package name and apk
 * url; nothing in the class sets them.
 */
package com.talvodex.kefu.entity;

/**
 * One game of the game list.
 */
public class Game {
	private String source_name;
	private String source_desc;
	private String source_detail;
	private String icon;
	private String sort;
	/**
	 * The only numeric field; it reads 0 when never set.
	 */
	private long size;
	private String apk_package;
	private String package_url;

	public String getSource_name() {
		return source_name;
	}

	public String getSource_desc() {
		return source_desc;
	}

	public String getSource_detail() {
		return source_detail;
	}

	public String getIcon() {
		return icon;
	}

	public String getSort() {
		return sort;
	}

	public long getSize() {
		return size;
	}

	public String getApk_package() {
		return apk_package;
	}

	public String getPackage_url() {
		return package_url;
	}
}
