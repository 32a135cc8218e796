/*
 * Defines the robotinfo table: its column name constants, the SQL that creates it, and a
 * drop-and-recreate upgrade step called by the database helper. Each row holds a robot's name,
 * address, simulator flag, type, an optional user, a port and a connected flag. The port defaults
 * to 1311 and the connected flag to 0 when an insert omits them. getListColumns gives a projection
 * of all eight columns.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

public class RobotInfoTable extends DBTable
{
    // Database table
    public static final String TABLE_ROBOTINFO = "robotinfo";
    /**
     * Uses the platform _id name, which Android cursor adapters look up as the row key.
     */
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_ROBOT_NAME = "name";
    public static final String COLUMN_ROBOT_ADDRESS = "address";
    public static final String COLUMN_ROBOT_SIMULATOR = "simulator";
    public static final String COLUMN_ROBOT_PORT = "robot_port";
    public static final String COLUMN_ROBOT_TYPE = "robot_type";
    public static final String COLUMN_ROBOT_CONNECTED = "robot_connected";
    public static final String COLUMN_ROBOT_USER = "robot_user";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_ROBOTINFO
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_ROBOT_NAME + " text not null, "
            + COLUMN_ROBOT_ADDRESS + " text not null, "
            + COLUMN_ROBOT_SIMULATOR + " text not null, "
            + COLUMN_ROBOT_PORT + " integer DEFAULT 1311, "
            + COLUMN_ROBOT_TYPE + " text not null, "
            + COLUMN_ROBOT_CONNECTED + " integer DEFAULT 0,"
            + COLUMN_ROBOT_USER + " text" + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotInfoTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Any schema version change discards every stored robot; IF EXISTS keeps the drop from
        // failing when the table is absent.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTINFO + ";");
        onCreate(database);
    }

    public static String[] getListColumns()
    {
        // A new array is built on each call; its order differs from the create statement, so read
        // cursor columns by name rather than by position.
        return new String[] {COLUMN_ID, COLUMN_ROBOT_ADDRESS, COLUMN_ROBOT_CONNECTED, COLUMN_ROBOT_NAME, COLUMN_ROBOT_PORT, COLUMN_ROBOT_SIMULATOR, COLUMN_ROBOT_TYPE, COLUMN_ROBOT_USER};
    }

}
