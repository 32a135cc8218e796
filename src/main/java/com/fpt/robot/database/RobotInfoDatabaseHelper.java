/*
 * Opens the "robotinfo.db" SQLite database at version 2 and hands table creation and upgrades to
 * RobotInfoTable, so raising the version number sends existing installs through its
 * drop-and-recreate path.
 */
package com.fpt.robot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RobotInfoDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "robotinfo.db";
	private static final int DATABASE_VERSION = 2;

	public RobotInfoDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		RobotInfoTable.onCreate(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		RobotInfoTable.onUpgrade(db, oldVersion, newVersion);
	}

}
