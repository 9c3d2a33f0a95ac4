/*
 * Stores search history in the search_history table through the app-wide RecycleDBHelper. Each
 * SearchHistoryBean is kept as one serialized blob in the history_value column, so the time is
 * stored inside that blob, not in a column of its own. Every method opens its own database handle
 * and closes it before returning, so callers hold no connection between calls.
 */
package com.melvirel.recycle.search.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.search.bean.SearchHistoryBean;
import com.melvirel.recycle.utils.RecycleDBHelper;
import com.nhdata.common.utils.ConvertUtils;

import java.util.ArrayList;

public class SearchHistoryProvider {

	public static final String TABLE_NAME = "search_history";
	
	public static void insertHistory(SearchHistoryBean bean){
		SQLiteDatabase db = RecycleDBHelper.getInstance(RecycleApp.mInstance).getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("history_value", ConvertUtils.Object2ByteArray(bean));
		// Nothing checks for duplicates, so searching the same keyword twice adds two rows.
		db.insert(TABLE_NAME, "", values);
		
		db.close();
	}
	
	public static ArrayList<SearchHistoryBean> getSearchHistories(){
		
		ArrayList<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		
		SQLiteDatabase db = RecycleDBHelper.getInstance(RecycleApp.mInstance).getReadableDatabase();
		
		String[] columns = {"history_value"};
		// No selection or ordering is given, so every row comes back in whatever order SQLite
		// returns it.
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null,null,null);
		
		SearchHistoryBean bean = null;
		// An empty table yields an empty list, not null.
		while(cursor.moveToNext()){
			byte[] bytes = cursor.getBlob(cursor.getColumnIndex("history_value"));
			bean = (SearchHistoryBean) ConvertUtils.ByteArray2Object(bytes);
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public static void clearHistory(){
		SQLiteDatabase db = RecycleDBHelper.getInstance(RecycleApp.mInstance).getWritableDatabase();
		// A null where clause deletes all rows.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
}
