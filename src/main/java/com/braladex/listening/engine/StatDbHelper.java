/*
 * SQLiteOpenHelper for the topic statistics database at schema version 1; it creates the TopicStat
 * table on first open and changes nothing on upgrade.
 */
package com.braladex.listening.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class StatDbHelper extends SQLiteOpenHelper {

	final TopicStatStore owner;

	StatDbHelper(TopicStatStore owner, Context context, String file) {
		super(context, file, null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// TopicId is the integer primary key, so each topic has at most one row; both ratings are
		// stored as doubles.
		final String CREATE_SCRIPT = "create table TopicStat (" +
				"TopicId integer primary key," +
				"EasyRating double," +
				"HardRating double" +
				");";
		db.execSQL(CREATE_SCRIPT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
