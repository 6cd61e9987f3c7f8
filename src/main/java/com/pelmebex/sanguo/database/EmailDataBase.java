/*
 * A SQLiteOpenHelper subclass for mail. The first time the database file is opened it creates one
 * email table. The table is keyed by an integer _id and holds a read flag, team, type, send and
 * delete times, title, sender name, content and an address column.
 */
package com.pelmebex.sanguo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmailDataBase extends SQLiteOpenHelper{
		
	/**
	 * Text columns are varchar(150), except content, which is varchar(500).
	 */
	final String CREATE_TABLE_SQL =
			"create table email " +
			"(_id INTEGER PRIMARY KEY, " +
			"is_readed INTEGER," +
			"team INTEGER, " +
			"send_time TIME, " +
			"type INTEGER, " +
			"title varchar(150), " +
			"sender_name varchar(150)," +
			"content varchar(500)," +
			"battle_adress varchar(150)," +
			"del_time TIME)";
    //创建SQLiteOpenHelper子类的实例
	public EmailDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

		//必须通过super调用父类的构造方法 
		super(context, name, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		//当第一次创建数据库的时候，调用该方法，创建email表
		db.execSQL(CREATE_TABLE_SQL);
	}
	/**
	 * Empty, so raising the version number leaves the existing email table exactly as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//当更新数据库的时候执行的操作
	}
	@Override
	public synchronized void close() {
		super.close();
	}
}
