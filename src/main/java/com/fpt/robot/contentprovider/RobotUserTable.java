/*
 * Defines the robotuser table and its create and drop-and-recreate upgrade steps used by the
 * database helper. Each row holds a user name and password, which are required, and an optional
 * token, integer type and description. The key column is an autoincrementing user_id.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class RobotUserTable
{
    // Database table
    public static final String TABLE_ROBOTUSER = "robotuser";
    /**
     * Unlike the other tables, the key column is user_id rather than _id, so a cursor adapter that
     * needs _id requires an alias in the query.
     */
    public static final String COLUMN_ID = "user_id";
    public static final String COLUMN_ROBOTUSER_NAME = "user_name";
    public static final String COLUMN_ROBOTUSER_PASS = "password";
    public static final String COLUMN_ROBOTUSER_DESCRIPTION = "user_description";
    public static final String COLUMN_ROBOTUSER_TOKEN = "user_token";
    /**
     * Stored as an integer, unlike the text type column of robotuserapp.
     */
    public static final String COLUMN_ROBOTUSER_TYPE = "user_type";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_ROBOTUSER
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_ROBOTUSER_NAME + " text not null, "
            + COLUMN_ROBOTUSER_TOKEN + " text, "
            + COLUMN_ROBOTUSER_TYPE + " integer, "
            + COLUMN_ROBOTUSER_DESCRIPTION + " text, "
            + COLUMN_ROBOTUSER_PASS + " text not null" + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotSettingTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // A version change removes every stored user, so users must be created again afterwards.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTUSER + ";");
        onCreate(database);
    }

    public static String[] getListColumns()
    {
        // Projection of all six columns, including the password column.
        return new String[] {COLUMN_ID, COLUMN_ROBOTUSER_DESCRIPTION, COLUMN_ROBOTUSER_NAME, COLUMN_ROBOTUSER_TOKEN, COLUMN_ROBOTUSER_TYPE, COLUMN_ROBOTUSER_PASS};
    }
}
