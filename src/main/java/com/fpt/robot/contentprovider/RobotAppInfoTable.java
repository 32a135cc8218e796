/*
 * Holds the column names and the DDL for the robotappinfo table, whose rows store a title, a
 * serialized intent, a grid position and span, an app type, an icon blob, and services and
 * activities text. The database helper's onCreate and onUpgrade callbacks call the static methods
 * here. An upgrade drops the table and rebuilds it, so no stored rows survive a version change.
 */
package com.fpt.robot.contentprovider;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.net.URISyntaxException;

public class RobotAppInfoTable
{
    public static final String  TABLE_ROBOTAPPINFO      = "robotappinfo";
    public static final String  COLUMN_ID               = "_id";

    public static final String  COLUMN_TITLE            = "title";

    public static final String  COLUMN_INTENT           = "intent";
    public static final String  COLUMN_PACK             = "package";
    
    public static final String  COLUMN_APP_TYPE         = "app_type";

    public static final String  COLUMN_CONTAINER        = "container";

    public static final String  COLUMN_SCREEN           = "screen";

    public static final String  COLUMN_CELLX            = "cellX";

    public static final String  COLUMN_CELLY            = "cellY";
    
    public static final String  COLUMN_SPANX            = "spanX";

    public static final String  COLUMN_SPANY            = "spanY";

    public static final String  COLUMN_ICON             = "icon";
    
    public static final String  COLUMN_SERVICES         = "services";
    
    public static final String  COLUMN_ACTIVITIES       = "activities";

    /**
     * The column names are written out here rather than built from the constants, so renaming a
     * constant does not rename its column. The iconPackage and iconResource columns exist only
     * here and have no constant.
     */
    private static final String DATABASE_CREATE         = "CREATE TABLE " + TABLE_ROBOTAPPINFO + " ("
            + "_id INTEGER PRIMARY KEY,"
            + "title TEXT,"
            + "intent TEXT,"
            + "container INTEGER,"
            + "screen INTEGER,"
            + "cellX INTEGER,"
            + "cellY INTEGER,"
            + "spanX INTEGER,"
            + "spanY INTEGER,"
            + "app_type INTEGER,"
            + "iconPackage TEXT,"
            + "iconResource TEXT,"
            + "icon BLOB,"
            + "services TEXT,"
            + "activities TEXT"
            + ");";

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Whatever the old and new versions are, the table is dropped and onCreate rebuilds it empty,
     * so every row is lost.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.w(RobotSettingTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOTAPPINFO);
        onCreate(database);
    }
    
    /**
     * Parses an intent URI string and sets FLAG_ACTIVITY_NEW_TASK, which replaces any flags it had
     * because setFlags overwrites them. It then stores the re-serialized URI under the intent
     * column of the given values.
     */
    private void getIntentString(ContentValues acv, String s) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(s, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        acv.put(COLUMN_INTENT, intent.toUri(0));
    }

    /**
     * Builds a new array on each call that names the thirteen columns that have constants. It
     * leaves out iconPackage and iconResource, so a projection built from it never reads them.
     */
    public static String[] getListColumns()
    {
        String[] columns = { COLUMN_ACTIVITIES, COLUMN_APP_TYPE, COLUMN_CELLX, COLUMN_CELLY,
                COLUMN_CONTAINER, COLUMN_ICON, COLUMN_ID, COLUMN_INTENT,
                COLUMN_SCREEN, COLUMN_SERVICES, COLUMN_SPANX, COLUMN_SPANY, COLUMN_TITLE };
        return columns;
    }

}
