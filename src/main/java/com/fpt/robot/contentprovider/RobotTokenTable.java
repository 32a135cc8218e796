/*
 * Defines the robottoken table, which stores an app id and secret, a user token and name, a robot
 * address and port, and an optional access token per row. The database helper calls onCreate on
 * first install. It calls onUpgrade on a version change, which drops the table and recreates it
 * empty. getListColumns returns the eight column names for a full projection.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

public class RobotTokenTable extends DBTable
{
    public static final String TABLE_ROBOTTOKEN = "robottoken";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_ROBOT_APP_SECRET = "app_secret";
    public static final String COLUMN_ROBOT_APP_ID = "app_id";
    public static final String COLUMN_ROBOT_USER_TOKEN = "user_token";
    public static final String COLUMN_ROBOT_USER_NAME = "user_name";
    /**
     * access_token is the only column besides the id and port that may be null, so a row can be
     * inserted without it.
     */
    public static final String COLUMN_ROBOT_ACCESS_TOKEN = "access_token";
    public static final String COLUMN_ROBOT_ADDRESS = "robot_address";
    /**
     * Defaults to 1311 when an insert leaves it out; app_id, user_token, user_name, app_secret and
     * robot_address are not null and must be supplied.
     */
    public static final String COLUMN_ROBOT_PORT = "robot_port";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_ROBOTTOKEN
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_ROBOT_APP_ID + " text not null, "
            + COLUMN_ROBOT_USER_TOKEN + " text not null, "
            + COLUMN_ROBOT_USER_NAME + " text not null, "
            + COLUMN_ROBOT_APP_SECRET + " text not null, "
            + COLUMN_ROBOT_PORT + " integer DEFAULT 1311, "
            + COLUMN_ROBOT_ADDRESS + " text not null, "
            + COLUMN_ROBOT_ACCESS_TOKEN + " text" + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotInfoTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Dropping the table removes every stored token, so after an upgrade the rows must be
        // written again.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTTOKEN + ";");
        onCreate(database);
    }

    public static String[] getListColumns()
    {
        // Column order here differs from the create statement, so cursor columns should be found
        // by name.
        return new String[] {COLUMN_ID, COLUMN_ROBOT_ACCESS_TOKEN, COLUMN_ROBOT_APP_ID, COLUMN_ROBOT_USER_TOKEN, COLUMN_ROBOT_USER_NAME, COLUMN_ROBOT_APP_SECRET, COLUMN_ROBOT_ADDRESS, COLUMN_ROBOT_PORT};
    }

}
