/*
 * SQLiteOpenHelper for the app's database file, opened at the version held in
 * Const.DATABASE_VERSION.
 */
package com.gd.ruaner.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.duohuo.dhroid.Const;

/**
 * 应用数据库，版本为Const.DATABASE_VERSION；表由DB执行的SQL自行建立。
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper uses this as the file name in the app's database folder; another name opens
	 * a different database.
	 */
	public static final String DATABASE_NAME = "gdapp.db";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, Const.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
