/*
 * Static helpers that each open a new UserTable, run one operation on it and close it in a finally
 * block, so no table stays open between calls. Exceptions never leave these methods: they return
 * null or false instead, and addUser and removeUser also copy the failure reason into the shared
 * message field.
 */
package com.fpt.lib.recognizer.face.database;

import android.content.Context;

import java.util.ArrayList;

import com.fpt.robot.contentprovider.DBTable;

public class DBManager {
	/**
	 * Holds the last failure reason from addUser or removeUser. Successful calls don't clear it,
	 * so read it only right after one of them returned null or false.
	 */
	public static String message;
	public static User addUser(Context context, User cl) {
		UserTable tbl = null;
		try {
			tbl = new UserTable(context);
			tbl.open();
			User c = tbl.addUser(cl);
			if (c == null) {
				message = tbl.message;
			}
			return c;
		} catch (Exception e) {
			message = e.getMessage();
		}
		finally {
			closeTable(tbl);
		}
		
		return null;
	}

	public static boolean removeUser(Context context, User cl) {
		UserTable tbl = null;
		try {
			tbl = new UserTable(context);
			tbl.open();
			boolean c = tbl.removeUser(cl);
			if (!c)
				message = tbl.message;
			return c;
		} catch (Exception e) {
			message = e.getMessage();
		}
		finally {
			closeTable(tbl);
		}
		return false;
	}

	public static ArrayList<User> getUsers(Context context) {
		UserTable cl = null;
		try {
			cl = new UserTable(context);
			cl.open();
			return cl.getAllUsers();
		} catch (Exception e) {
		}
		finally {
			closeTable(cl);
		}
		return null;
	}

	/**
	 * Finds the row by the user column through the String overload of getUser, not by the numeric
	 * _id.
	 */
	public static User getUser(Context context, String clientID) {
		UserTable cl = null;
		try {
			cl = new UserTable(context);
			cl.open();
			return cl.getUser(clientID);
		} catch (Exception e) {
		}
		finally {
			closeTable(cl);
		}
		return null;
	}

	public static boolean updateUser(Context context, User cl, long id) {
		UserTable tbl = null;
		try {
			tbl = new UserTable(context);
			tbl.open();
			return tbl.updateUser(cl, id);
		} catch (Exception e) {
		}
		finally {
			closeTable(tbl);
		}
		return false;
	}

	public static boolean updateUser(Context context, User cl) {
		UserTable tbl = null;
		try {
			tbl = new UserTable(context);
			tbl.open();
			return tbl.updateUser(cl);
		} catch (Exception e) {
		}
		finally {
			closeTable(tbl);
		}
		return false;
	}

	/**
	 * Swallows any exception from close, including the NullPointerException raised when
	 * construction failed and tbl is still null.
	 */
	private static void closeTable(DBTable tbl)
	{
		try {
			tbl.close();
		} catch (Exception e) {
		}
	}

	public static void onCreate(Context context) {
			UserTable tbl = null;
			try {
				tbl = new UserTable(context);
				tbl.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				closeTable(tbl);
			}
	}
}
