/*
 * SQLite open helper for the face-recognition user database file. Creating the database creates
 * only the user table from UserTable's schema, and DatabaseTransfer copies the file under the same
 * DB_NAME.
 */
package com.fpt.lib.recognizer.face.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataDBHandler extends SQLiteOpenHelper {
	public static final String DB_NAME = "com_fpt_robot_lib_face_recognize.db";

	private static final int DB_VERSION = 1;

	private SQLiteDatabase db = null;

	public DataDBHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(UserTable.createTableQuery());
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		db.execSQL("DROP TABLE IF EXISTS TBL_USER");
		onCreate( db );
	}
	
	@Override
	public void onOpen(SQLiteDatabase db){
	      // SQLite leaves foreign-key enforcement off on each connection by default, so it is
	      // switched on every time a writable database is opened.
	      super.onOpen(db);
	      if  (!db.isReadOnly())  {
	         db.execSQL("PRAGMA foreign_keys=ON;");
	      }
    }
	

}
