/*
 * A SQLiteOpenHelper subclass that creates one login table on first open. The table holds account,
 * password and server strings of up to 20 characters, a last-login time and an isDemo integer
 * flag.
 */
package com.pelmebex.sanguo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDataBase extends SQLiteOpenHelper{
	
	final String CREATE_TABLE_SQL =
			"create table login"+
			"(_id INTEGER PRIMARY KEY, "+
			"account varchar(20),"+
			"passWord varchar(20),"+
			"server varchar(20),"+
			"lastTime TIME,"+
			"isDemo INTEGER)";
    //创建SQLiteOpenHelper子类的实例
	public LoginDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

		//必须通过super调用父类的构造方法 
		super(context, name, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		//当第一次创建数据库的时候，调用该方法，创建login表
		db.execSQL(CREATE_TABLE_SQL);
	}
	/**
	 * Does nothing, so a higher version keeps the old login table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//当更新数据库的时候执行的操作
	}
}
