/*
 * Defines a name/value settings table, the setting key strings, and the create and
 * drop-and-recreate upgrade steps that the database helper runs. Both columns are text not null,
 * so every setting is stored as a non-null string. The schema has no unique constraint on name, so
 * the same name can occur in several rows unless callers prevent it.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

class RobotSettingTable
{
    // Database table
    public static final String TABLE_ROBOTSETTING = "robotsetting";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_ROBOTSETTING_NAME = "name";
    public static final String COLUMN_ROBOTSETTING_VALUE = "value";

    // Key
    public static final String SETTING_AUTO_CONNECT_KEY = "robotsetting_auto_connect";
    public static final String SETTING_USER_LOGIN_ROBOT = "robotsetting_user";
    public static final String SETTING_ASK_RUN_ROBOT_APP = "robotsetting_ask";
    public static final String SETTING_CHECK_CONNECT_ROBOT = "robotsetting_check";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_ROBOTSETTING
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_ROBOTSETTING_NAME + " text not null, "
            + COLUMN_ROBOTSETTING_VALUE + " text not null" + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotSettingTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // A version change drops the table, so every saved setting is lost and starts over empty.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTSETTING + ";");
        onCreate(database);
    }

    public static String[] getListColumns()
    {
        // Projection of all three columns in create order: id, name, value.
        return new String[] {COLUMN_ID, COLUMN_ROBOTSETTING_NAME, COLUMN_ROBOTSETTING_VALUE };
    }
}
