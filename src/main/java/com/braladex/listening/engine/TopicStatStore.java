/*
 * Reads and writes per-topic easy and hard ratings in a database opened through StatDbHelper.
 * loadStat reads one topic and, if it has no row yet, inserts a zeroed row, which saveStat relies
 * on because it only updates existing rows. loadAll returns every stored topic keyed by id.
 * Infinite and NaN ratings read back are replaced by 0.0.
 */
package com.braladex.listening.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Hashtable;

/**
 * Keeps one row per topic in the TopicStat table. The easyRating and hardRating fields are stored
 * in the EasyRating and HardRating columns.
 */
public class TopicStatStore {
	
	private StatDbHelper dbHelper;

	TopicStatStore(Context context, String file) {
		dbHelper = new StatDbHelper(this, context, file);		
	}
	
	/**
	 * When no row exists, a fresh TopicStat is returned unchanged and a row with both ratings at
	 * 0.0 is inserted for later saves.
	 */
	TopicStat loadStat(int id) {
		TopicStat ts = new TopicStat();
		// A writable handle is needed because the missing-row branch inserts.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("TopicStat", null, "TopicId = ?", new String[] {Integer.toString(id)}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				ts.easyRating = cursor.getDouble(cursor.getColumnIndex("EasyRating"));
				ts.hardRating = cursor.getDouble(cursor.getColumnIndex("HardRating"));
				// A stored NaN or infinity comes back as 0.0, so callers always get finite
				// ratings.
				if (Double.isInfinite(ts.easyRating) || Double.isNaN(ts.easyRating))
					ts.easyRating = 0.0;
				if (Double.isInfinite(ts.hardRating) || Double.isNaN(ts.hardRating))
					ts.hardRating = 0.0;
			} else {
				ContentValues values = new ContentValues();
				values.put("TopicId", id);
				values.put("EasyRating", 0.0);
				values.put("HardRating", 0.0);
				db.insert("TopicStat", null, values);				
			}
		} finally {
			cursor.close();
		}
		return ts;
	}
	
	Hashtable loadAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("TopicStat", null, null, null, null, null, null);
		Hashtable table = new Hashtable();	
		try {
			// An empty table yields null rather than an empty Hashtable, so callers must check for
			// null.
			if (!cursor.moveToFirst()) 
				return null;
			do {
				TopicStat ts = new TopicStat();
				int id = cursor.getInt(cursor.getColumnIndex("TopicId"));
				ts.easyRating = cursor.getDouble(cursor.getColumnIndex("EasyRating"));
				ts.hardRating = cursor.getDouble(cursor.getColumnIndex("HardRating"));
				if (Double.isInfinite(ts.easyRating) || Double.isNaN(ts.easyRating))
					ts.easyRating = 0.0;
				if (Double.isInfinite(ts.hardRating) || Double.isNaN(ts.hardRating))
					ts.hardRating = 0.0;
				// The int id is boxed to an Integer key; the primary key rules out duplicate ids.
				table.put(id, ts);
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		return table;
	}
	
	void saveStat(int id, TopicStat ts) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("EasyRating", ts.easyRating);
		values.put("HardRating", ts.hardRating);
		// No row is touched when the id has none, so without a prior loadStat for that id the save
		// is lost.
		db.update("TopicStat", values, "TopicId = ?", new String[] {Integer.toString(id)});
	}
}
