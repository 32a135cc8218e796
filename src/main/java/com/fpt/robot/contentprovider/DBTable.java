package com.fpt.robot.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fpt.lib.recognizer.face.database.DataDBHandler;

/**
 * Base of the SQLite tables. The content provider's tables use only the static helpers (reading a
 * column of the current row by name); a table object built with a Context (the face recognizer's
 * UserTable) opens its own database, com_fpt_robot_lib_face_recognize.db, through DataDBHandler,
 * and works on it through the database field between open() and close().
 */
public class DBTable
{
    /**
     * Non-null only between open() and close().
     */
    protected SQLiteDatabase    database;

    private final Context       context;
    private DataDBHandler       dbHelper;

    /**
     * For the content provider's tables (RobotInfoTable, RobotFavoriteTable, RobotTokenTable),
     * which are used through their static members only and never opened.
     */
    protected DBTable()
    {
        this(null);
    }

    public DBTable(Context context)
    {
        this.context = context;
    }

    /**
     * Opens the database for writing; it is created with its tables on the first open.
     */
    public void open()
    {
        // Pair each open() with close(). A second open() replaces dbHelper without closing the
        // previous one.
        dbHelper = new DataDBHandler(context);
        database = dbHelper.getWritableDatabase();
    }

    public void close()
    {
        // Calling close() without open(), or twice, only clears the fields.
        if (dbHelper != null)
        {
            dbHelper.close();
        }
        database = null;
        dbHelper = null;
    }

    /**
     * "create table NAME (field1, field2, ...);" from the column definitions given in order.
     */
    public static String createTable(String tableName, String[] fields)
    {
        // Names and definitions are used unquoted. For example, ("user", {"_id integer primary
        // key", "name text"}) gives "create table user (_id integer primary key, name text);".
        StringBuilder sql = new StringBuilder("create table ").append(tableName).append(" (");
        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
            }
            sql.append(fields[i]);
        }
        return sql.append(");").toString();
    }

    public static String getString(Cursor cursor, String column)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
        // column.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column)
    {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column)
    {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Closes the cursor if there is one; the finally blocks call it also when the query threw.
     */
    protected static void closeCursor(Cursor cursor)
    {
        if (cursor != null)
        {
            cursor.close();
        }
    }
}
