// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nhdata.common.constant.SystemConst;

public abstract class SQLiteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_data.db";

    protected SQLiteHelper(Context context) {
        super(context, DB_NAME, null, SystemConst.VERSIONCODE > 0 ? SystemConst.VERSIONCODE : 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        onCreateDB(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeDB(db, oldVersion, newVersion);
    }

    protected abstract void onCreateDB(SQLiteDatabase db);

    protected abstract void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion);
}
