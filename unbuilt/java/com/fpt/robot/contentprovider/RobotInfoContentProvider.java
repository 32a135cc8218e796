package com.fpt.robot.contentprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.fpt.robot.database.RobotInfoDatabaseHelper;
import com.fpt.robot.database.RobotInfoTable;

import java.util.Arrays;
import java.util.HashSet;

public class RobotInfoContentProvider extends ContentProvider {

	// database
	private RobotInfoDatabaseHelper database;

	// Used for the UriMacher
	private static final int ROBOTINFOS = 10;
	private static final int ROBOTINFO_ID = 20;

	private static final String AUTHORITY = "com.fpt.robot.contentprovider";

	private static final String BASE_PATH = "robotinfos";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + BASE_PATH);

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/robotinfos";
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/robotinfo";

	/**
	 * The "#" pattern matches only a numeric segment: "robotinfos/7" maps to ROBOTINFO_ID, while
	 * "robotinfos/abc" gets NO_MATCH, which query, insert, delete and update reject with
	 * IllegalArgumentException.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, BASE_PATH, ROBOTINFOS);
		sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", ROBOTINFO_ID);
	}

	@Override
	public boolean onCreate() {
		database = new RobotInfoDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// The check runs before any database work, so an unknown column fails with
		// IllegalArgumentException; a null projection passes and returns all columns.
		checkColumns(projection);

		queryBuilder.setTables(RobotInfoTable.TABLE_ROBOTINFO);

		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case ROBOTINFOS:
			break;
		case ROBOTINFO_ID:

			// For "robotinfos/7" this puts "_id=7" in the WHERE clause, and SQLiteQueryBuilder
			// ANDs it with any caller selection.
			queryBuilder.appendWhere(RobotInfoTable.COLUMN_ID + "="
					+ uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		SQLiteDatabase db = database.getWritableDatabase();

		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		// Lets later notifyChange calls for this URI reach observers of the returned cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		long id = 0;
        switch (uriType) {
        case ROBOTINFOS:
            // The Uri is built from the row id SQLite returns, -1 if the insert fails. It is
            // relative: for row 5 it is "robotinfos/5", with no scheme or authority.
            id = sqlDB.insert(RobotInfoTable.TABLE_ROBOTINFO, null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.parse(BASE_PATH + "/" + id);
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsDeleted = 0;
		switch (uriType) {
		case ROBOTINFOS:
			rowsDeleted = sqlDB.delete(RobotInfoTable.TABLE_ROBOTINFO,
					selection, selectionArgs);
			break;
		case ROBOTINFO_ID:
			String id = uri.getLastPathSegment();
			// With no caller selection the row is matched by _id alone; otherwise the caller's
			// clause is appended after " and ". Example: "robotinfos/3" with "name=?" deletes
			// where "_id=3 and name=?", and the args bind only to the caller's placeholders.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(RobotInfoTable.TABLE_ROBOTINFO,
						RobotInfoTable.COLUMN_ID + "=" + id, null);
			} else {
				rowsDeleted = sqlDB.delete(RobotInfoTable.TABLE_ROBOTINFO,
						RobotInfoTable.COLUMN_ID + "=" + id + " and "
								+ selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

    /**
     * Deletes every row whose _id is above 0 and notifies observers of the given uri; the uri only
     * chooses who is notified, not which rows go.
     */
    public int deleteAll(Uri uri) {
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsDeleted = 0;
        rowsDeleted = sqlDB.delete(RobotInfoTable.TABLE_ROBOTINFO, RobotInfoTable.COLUMN_ID + ">0", null);
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsUpdated = 0;
		switch (uriType) {
		case ROBOTINFOS:
			rowsUpdated = sqlDB.update(RobotInfoTable.TABLE_ROBOTINFO, values,
					selection, selectionArgs);
			break;
		case ROBOTINFO_ID:
			String id = uri.getLastPathSegment();
			// Combines _id and selection as delete does; "robotinfos/3" with an empty selection
			// updates only the row with _id 3.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(RobotInfoTable.TABLE_ROBOTINFO,
						values, RobotInfoTable.COLUMN_ID + "=" + id, null);
			} else {
				rowsUpdated = sqlDB.update(RobotInfoTable.TABLE_ROBOTINFO,
						values, RobotInfoTable.COLUMN_ID + "=" + id + " and "
								+ selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * A projection passes only if every requested name is one of the five table columns;
	 * duplicates collapse in the set. Example: {"_id","port"} fails because the column is named
	 * "robot_port".
	 */
	private void checkColumns(String[] projection) {
		String[] available = { RobotInfoTable.COLUMN_ROBOT_NAME,
				RobotInfoTable.COLUMN_ROBOT_ADDRESS,
				RobotInfoTable.COLUMN_ROBOT_SIMULATOR,
				RobotInfoTable.COLUMN_ID, RobotInfoTable.COLUMN_ROBOT_PORT };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						"Unknown columns in projection");
			}
		}
	}

}
