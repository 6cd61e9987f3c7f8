package com.talvodex.download;

import android.content.Context;

/**
 * Opens the download database of the given name.
 */
class DbHelperFactory {
	/**
	 * Each call makes a new helper; name is the database file.
	 */
	static DownloadDbHelper create(Context context, String name) {
		return new DownloadDbHelper(context, name);
	}
}
