/*
 * Stores objects by name in object_table of the app database and reads them back. put tries an
 * update first and inserts only when no row matched, so each name keeps a single row. get returns
 * the first matching row's value, or null when the name is absent. Each call opens the database
 * and closes it before returning.
 */
package com.melvirel.recycle.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvirel.recycle.RecycleApp;
import com.nhdata.common.utils.ConvertUtils;

public class ObjectProvider {

	public static final String TABLE_NAME = "object_table";

	public static void put(String name, Object object) {
		SQLiteDatabase database = RecycleDBHelper.getInstance(RecycleApp.mInstance).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("object_name", name);
		// The object is turned into bytes by ConvertUtils and stored as a blob; get reverses the
		// conversion with ByteArray2Object.
		cv.put("object_value", ConvertUtils.Object2ByteArray(object));
		String whereClause = "object_name=?";
		String[] whereArgs = new String[] { name };
		int num = database.update(TABLE_NAME, cv, whereClause, whereArgs);
		if (num<1) {
			database.insert(TABLE_NAME, "", cv);
		}
		database.close();
	}

	public static Object get(String name) {
		Object object = null;
		SQLiteDatabase database = RecycleDBHelper.getInstance(RecycleApp.mInstance).getReadableDatabase();
		String[] columns = new String[] { "object_name", "object_value" };
		String selection = "object_name=?";
		String[] selectionArgs = new String[] { name };
		Cursor cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			byte[] bytes = cursor.getBlob(cursor.getColumnIndex("object_value"));
			object = ConvertUtils.ByteArray2Object(bytes);
			break;
		}
		cursor.close();
		database.close();
		return object;
	}

}
