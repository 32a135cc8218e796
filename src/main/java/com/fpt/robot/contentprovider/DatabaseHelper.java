/*
 * Opens the robotappinfo.db SQLite database at schema version 1 and passes table creation and
 * upgrades to RobotAppInfoTable's static methods, which define the schema.
 */
package com.fpt.robot.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String     DATABASE_NAME       = "robotappinfo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and that drops
     * and rebuilds the table.
     */
    private static final int        DATABASE_VERSION    = 1;

    public DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        RobotAppInfoTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        RobotAppInfoTable.onUpgrade(database, oldVersion, newVersion);
    }
}
