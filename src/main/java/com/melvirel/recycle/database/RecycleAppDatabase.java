/*
 * Application database on the shared SQLite helper base. Its create and upgrade hooks are empty,
 * so no tables are built or migrated here.
 */
package com.melvirel.recycle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nhdata.common.cache.SQLiteHelper;

/**
 * 应用数据库
 */
public class RecycleAppDatabase extends SQLiteHelper {

	protected RecycleAppDatabase(Context context) {
		super(context);
	}

	@Override
	protected void onCreateDB(SQLiteDatabase db) {
	}

	@Override
	protected void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
