/*
 * Single shared SQLite helper for recycle.db, whose tables are object_table, used by
 * ObjectProvider, and search_history.
 */
package com.melvirel.recycle.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nhdata.common.constant.SystemConst;

public class RecycleDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "recycle.db";

	/**
	 * Follows SystemConst.VERSIONCODE unless that value is 0, so each new app version code
	 * triggers onUpgrade. For example, going from 5 to 6 calls onUpgrade(db, 5, 6).
	 */
	private static int mDatabaseVersion = 1;

	static {
		if (SystemConst.VERSIONCODE != 0) {
			mDatabaseVersion = SystemConst.VERSIONCODE;
		}
	}

	private static RecycleDBHelper mInstance;

	private RecycleDBHelper(Context context) {
		super(context, DATABASE_NAME, null, mDatabaseVersion);
	}

	/**
	 * Keeps the context passed on the first call; contexts passed later are ignored.
	 */
	public static RecycleDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new RecycleDBHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer buffer = new StringBuffer("");
		buffer.append("CREATE TABLE IF NOT EXISTS ").append(ObjectProvider.TABLE_NAME);
		buffer.append(" ([object_name] TEXT PRIMARY KEY, [object_value] BLOB);");
		db.execSQL(buffer.toString());
		
		db.execSQL("CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, [history_value] BLOB);");
	}

	/**
	 * Upgrade only reruns onCreate. IF NOT EXISTS keeps the existing tables and their rows, and
	 * creates any table that is missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
