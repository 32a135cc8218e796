/*
 * Table access for TBL_USER, which stores a user string and a name under an autoincrement _id,
 * using the database handle inherited from DBTable. addUser rejects duplicates by looking up the
 * user column before inserting. Lookups map cursor rows into User objects through createUser, and
 * updates and deletes return true only when at least one row changed. Query failures are swallowed
 * and give null, an empty list or -1.
 */
package com.fpt.lib.recognizer.face.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import com.fpt.robot.contentprovider.DBTable;

public class UserTable extends DBTable {

	public static final String TBL_NAME = "TBL_USER";

	/**
	 * Row id of the last successful insert made through this instance.
	 */
	private long id;

	private static final String DB_ID = "_id";

	protected static final String USER = "user";

	
	protected static final String NAME = "name";
	
	private Context context;
	

	/**
	 * These column definitions are passed to createTable. The user and name columns are NOT NULL,
	 * so a User with a null userID or userName passes the exist check but makes insert return -1.
	 */
	private static final String[] FIELDS = {
      			DB_ID + " integer primary key autoincrement",
				USER + " text not null",
				NAME + " text not null"
	};

	private static final long NOT_EXISTS_ID = -1;

	public UserTable(Context context) {
		super(context);
		this.context = context;
	}

	public static String createTableQuery() {
		return createTable(TBL_NAME, FIELDS );
	}
	
	public String message = "";

	/**
	 * The duplicate check compares userID against the user column only, so two users with the same
	 * name but different userIDs are both accepted. On success the same object is returned, with
	 * id set to the new row id.
	 */
	public User addUser(User cl) {
		try {
			if (exist(cl)) {
				message = "user existed";
				return null;
			}

			ContentValues values = createContentValues(cl);

			// insert returns -1 on failure without throwing, so that value is treated as a
			// failure.
			long row_id = database.insert(TBL_NAME, null, values);
			if (row_id == -1) {
				message = "insert failed";
				return null;
			}
			id = row_id;
			cl.id = row_id;
			return cl;
		} catch (Exception e) {
			message = e.getMessage();
			e.printStackTrace();
		}
		return null;
	}

	public User getUser(long clientId) {
		Cursor cursor = null;
		try {
			cursor = database.query(TBL_NAME, null, DB_ID + " = " + clientId, null, null, null, null);
			if (cursor.moveToFirst()) {
				User user = createUser(cursor);
				return user;
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	public User getUser(String user) {
		Cursor cursor = null;
		try {
			cursor = database.query(TBL_NAME, null, USER + " = ?", new String[] { String.valueOf(user) }, null, null,
					null);
			if (cursor.moveToFirst()) {
				User cl = createUser(cursor);
				return cl;
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return null;
	}
	
	public User getUser(int id) {
		Cursor cursor = null;
		try {
			cursor = database.query(TBL_NAME, null, createWhereClause(DB_ID, id), null, null, null,
					null);
			if (cursor.moveToFirst()) {
				User cl = createUser(cursor);
				return cl;
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return null;
	}
	/**
	 * Returns an empty list both for an empty table and when the query throws; only the second
	 * case sets message.
	 */
	public ArrayList<User> getAllUsers() {
		ArrayList<User> cls = new ArrayList<User>();
		Cursor cursor = null;
		try {
			cursor = database.query(TBL_NAME, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					User cl1 = createUser(cursor);
					cls.add(cl1);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			message = e.getMessage();
		} finally {
			closeCursor(cursor);
		}
		return cls;
	}

	/**
	 * Deletes by cl.id, so the User must carry the row id set by addUser or createUser.
	 */
	public boolean removeUser(User cl) {
		int ret = database.delete(TBL_NAME, DB_ID + " = " + cl.id, null);
		if (ret != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Deletes every row whose user column matches and returns true if at least one row was
	 * removed.
	 */
	public boolean removeUser(String user) {
		int ret = database.delete(TBL_NAME, USER + " = ?", new String[] { String.valueOf(user) });
		if (ret != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Writes _id back to the same id so the row keeps its key while user and name are overwritten;
	 * the where clause also matches that id.
	 */
	public boolean updateUser(User user, long id) {
		ContentValues values = createContentValues(user);
		values.put(DB_ID, id);
		values.put(NAME, user.userName);
		
		int ret = database.update(TBL_NAME, values, createWhereClause(DB_ID, id), null);
		if (ret != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Matches rows by userID and overwrites their name, so every row sharing that userID is
	 * updated.
	 */
	public boolean updateUser(User cl) {
		ContentValues values = createContentValues(cl);
		values.put(NAME, cl.userName);
		int ret = database.update(TBL_NAME, values, USER + " = ?", new String[] { String.valueOf(cl.userID) });
		if (ret != 0) {
			return true;
		}
		return false;
	}

	private String createWhereClause(String key, long value) {
		return String.format("%s = %s", key, String.valueOf(value));
	}

	public boolean exist(User cl) {
		return exist(cl.userID);
	}

	public boolean exist(long id) {
		final String[] keys = { DB_ID };
		final String[] values = { String.valueOf(id) };

		for (int i = 0; i < keys.length; i++) {
			if (isValidStringValue(values[i])) {
				long rowid = getIdWhereSameStringValue(keys[i], values[i]);
				if (rowid != NOT_EXISTS_ID) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean exist(String name) {
		final String[] keys = { USER };
		final String[] values = { name };

		for (int i = 0; i < keys.length; i++) {
			if (isValidStringValue(values[i])) {
				long rowid = getIdWhereSameStringValue(keys[i], values[i]);
				if (rowid != NOT_EXISTS_ID) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isValidStringValue(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the _id of the first row whose column equals value, or NOT_EXISTS_ID when nothing
	 * matches or the query throws.
	 */
	private long getIdWhereSameStringValue(String fieldName, String value) {
		Cursor cursor = null;
		try {
			cursor = database.query(TBL_NAME, new String[] { DB_ID }, fieldName + "=?",
					new String[] { value }, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getLong( 0 );
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return NOT_EXISTS_ID;
	}
	

	private ContentValues createContentValues(User user) {
		ContentValues values = new ContentValues();
		values.put(USER, user.userID);
		values.put( NAME, user.userName );

		return values;
	}

	/**
	 * Reads columns by name through the inherited getLong and getString helpers. gender is left
	 * null because the table has no column for it.
	 */
	protected static User createUser(Cursor cursor) {
		final long id = getLong(cursor,DB_ID);
		final String us = getString(cursor, USER);
		final String name = getString(cursor, NAME);
		final User cl = new User();
		cl.userName = name;
		cl.userID = us;
		cl.id = id;
		return cl;
	}
}
