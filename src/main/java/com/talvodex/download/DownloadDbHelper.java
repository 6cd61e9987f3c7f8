package com.talvodex.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads that FileDownloader handed to the system download manager: one row per download
 * with its url, file name, download manager id and whether it is still downloading.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "download.db";
	public static final String TABLE_NAME = "download";

	DownloadDbHelper(Context context, String name) {
		// Schema version 1. Raising it calls onUpgrade, which changes nothing, so new columns need
		// code there.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is text. The download manager id is the key, so there is one row per
		// download.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (id TEXT PRIMARY KEY, url TEXT, filename TEXT, downloading TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
