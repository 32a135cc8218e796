/*
 * Opens the SQLite database robotinfo.db at schema version 6 and hands all table work to six table
 * classes. On a fresh install onCreate builds each table in a fixed order. When the stored version
 * is older than 6, onUpgrade runs each table's upgrade step. Each of those steps drops its table
 * and recreates it, so every version bump empties all six tables.
 */
package com.fpt.robot.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RobotInfoDatabaseHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "robotinfo.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which here
     * discards the data in every table.
     */
    private static final int DATABASE_VERSION = 6;

    public RobotInfoDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        RobotInfoTable.onCreate(database);
        RobotSettingTable.onCreate(database);
        RobotUserTable.onCreate(database);
        RobotUserAppTable.onCreate(database);
        RobotFavoriteTable.onCreate(database);
        RobotTokenTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        RobotInfoTable.onUpgrade(database, oldVersion, newVersion);
        RobotSettingTable.onUpgrade(database, oldVersion, newVersion);
        RobotUserTable.onUpgrade(database, oldVersion, newVersion);
        RobotUserAppTable.onUpgrade(database, oldVersion, newVersion);
        RobotFavoriteTable.onUpgrade(database, oldVersion, newVersion);
        RobotTokenTable.onUpgrade(database, oldVersion, newVersion);
    }
}
