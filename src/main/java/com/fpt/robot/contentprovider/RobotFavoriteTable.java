/*
 * Defines the favorite_robot table of saved robots. Each robot has a required name and address,
 * plus an optional type, simulator flag text and port. The create SQL is built by joining the
 * table name with the parenthesized column list. Both upgrade and downgrade drop the table and
 * recreate it, which discards the stored favorites.
 */
package com.fpt.robot.contentprovider;

import android.database.sqlite.SQLiteDatabase;

public class RobotFavoriteTable extends DBTable
{
    public static final String   COLUMN_ID            = "_id";

    public static final String   COLUMN_ROBOT_NAME    = "name";
    public static final String   COLUMN_ROBOT_ADDRESS = "address";
    public static final String   COLUMN_ROBOT_SIMULATOR = "simulator";
    public static final String   COLUMN_ROBOT_PORT = "robot_port";
    public static final String   COLUMN_ROBOT_TYPE = "robot_type";

    /**
     * This is protected and non-final, so code in this package or in subclasses can change it.
     * onCreate and onDowngrade reset it to favorite_robot before use, but onUpgrade's DROP uses
     * whatever value it holds at that moment.
     */
    protected static String      TABLE_NAME          = "favorite_robot";

    /**
     * Holds only the parenthesized column list. onCreate prefixes it with "create table" and the
     * name, giving for example "create table favorite_robot(_id integer primary key autoincrement,
     * name text not null, ...);".
     */
    private static final String  DATABASE_CREATE     = "(" +
                                                            COLUMN_ID + " integer primary key autoincrement, " +
                                                            COLUMN_ROBOT_NAME + " text not null, " +
                                                            COLUMN_ROBOT_ADDRESS + " text not null, " +
                                                            COLUMN_ROBOT_TYPE + " text, " +
                                                            COLUMN_ROBOT_SIMULATOR + " text, " +
                                                            COLUMN_ROBOT_PORT + " integer" +
            ");";

    public static void onCreate(SQLiteDatabase database)
    {
        TABLE_NAME = "favorite_robot";
        String sql = "create table " + TABLE_NAME + DATABASE_CREATE;
        database.execSQL(sql);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        onCreate(database);
    }

    public static void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        TABLE_NAME = "favorite_robot";
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        onCreate(database);
    }

    /**
     * Returns a new array naming all six columns, for use as a query projection.
     */
    public static String[] getListColumns()
    {
        String[] columns = { COLUMN_ID, COLUMN_ROBOT_ADDRESS,
                COLUMN_ROBOT_NAME, COLUMN_ROBOT_PORT, COLUMN_ROBOT_SIMULATOR, COLUMN_ROBOT_TYPE,  };
        return columns;
    }
}
