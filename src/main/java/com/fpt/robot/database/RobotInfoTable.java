/*
 * Holds the robotinfo table's name, column names and creation SQL, and builds the table or, on any
 * version change, drops and rebuilds it. Name, address and simulator are required text; port is a
 * nullable integer.
 */
package com.fpt.robot.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class RobotInfoTable {
	
	 // Table robotinfo
    public static final String TABLE_ROBOTINFO = "robotinfo";
    // Table robotinfo columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ROBOT_NAME = "name";
    public static final String COLUMN_ROBOT_ADDRESS = "address";
    public static final String COLUMN_ROBOT_SIMULATOR = "simulator";
	public static final String COLUMN_ROBOT_PORT = "robot_port"; 
		
    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table " 
            + TABLE_ROBOTINFO 
            + "(" 
            + COLUMN_ID + " integer primary key autoincrement, " 
            + COLUMN_ROBOT_NAME + " text not null, " 
            + COLUMN_ROBOT_ADDRESS + " text not null, " 
            + COLUMN_ROBOT_SIMULATOR + " text not null, " 
            + COLUMN_ROBOT_PORT + " integer" 
            + ");";
      
    /**
     * Called both for a new database and from onUpgrade after the drop.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }
    
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
            int newVersion) {
        Log.w(RobotInfoTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Every upgrade discards all stored rows; IF EXISTS keeps the drop from failing when the
        // table is absent, and onCreate then rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTINFO);
        onCreate(database);
    }
}
