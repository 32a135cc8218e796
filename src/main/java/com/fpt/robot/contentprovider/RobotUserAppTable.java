/*
 * Defines the robotuserapp table and its create and drop-and-recreate upgrade steps, which the
 * database helper runs. Each row holds a package name plus an optional user id, token, app type
 * and permissions text. Only the package name is required; every other column may be null.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

class RobotUserAppTable
{
    // Database table
    public static final String TABLE_ROBOTAPPINFO = "robotuserapp";
    public static final String COLUMN_ID = BaseColumns._ID;
    /**
     * Named like robotuser's key column, but no foreign key is declared, so the database does not
     * check that the id exists.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_PACK = "package_name";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_PERMISSIONS = "permissions";
    public static final String COLUMN_TYPE = "app_type";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_ROBOTAPPINFO
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_USER_ID + " integer, "
            + COLUMN_PACK + " text not null, "
            + COLUMN_TOKEN + " text, "
            + COLUMN_TYPE + " text, "
            + COLUMN_PERMISSIONS + " text" + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotSettingTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // A version change empties this table along with the others, so every package row is lost.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTAPPINFO + ";");
        onCreate(database);
    }

    public static String[] getListColumns()
    {
        // Projection of all six columns; order differs from the create statement, so look columns
        // up by name.
        return new String[] {COLUMN_ID, COLUMN_PACK, COLUMN_PERMISSIONS, COLUMN_TOKEN, COLUMN_TYPE, COLUMN_USER_ID};
    }
}
