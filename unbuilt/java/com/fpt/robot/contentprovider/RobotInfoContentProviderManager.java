/*
 * Converts RobotInfo objects to and from robotinfo rows through the content resolver rather than
 * the database, so every call goes through the provider's URI matching and column check and
 * triggers its change notifications. The simulator flag is written as the text "true" or "false"
 * and read back with Boolean.parseBoolean; the port is written as text and read back with getInt.
 */
package com.fpt.robot.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.database.RobotInfoTable;

public class RobotInfoContentProviderManager {

	/**
	 * Loads all rows with only _id and address, unfiltered, in the default order.
	 */
	public static CursorLoader getCursorRobotInfo(Context context) {
		String[] projection = { RobotInfoTable.COLUMN_ID,
				RobotInfoTable.COLUMN_ROBOT_ADDRESS };
		CursorLoader cursorLoader = new CursorLoader(context,
				RobotInfoContentProvider.CONTENT_URI, projection, null, null,
				null);
		return cursorLoader;
	}

	public static Uri insertRobotInfo(RobotInfo robotInfo, Context context) {
		// A null robotInfo returns null without touching the provider; otherwise the result is the
		// Uri the provider's insert returns.
		Uri uri = null;
		if (robotInfo != null) {
			ContentValues values = new ContentValues();
			values.put(RobotInfoTable.COLUMN_ROBOT_NAME, robotInfo.getName());
			values.put(RobotInfoTable.COLUMN_ROBOT_ADDRESS,
					robotInfo.getIpAddress());
			values.put(RobotInfoTable.COLUMN_ROBOT_SIMULATOR,
					String.valueOf(robotInfo.isSimulator()));
			values.put(RobotInfoTable.COLUMN_ROBOT_PORT,
					String.valueOf(robotInfo.getPort()));
			uri = context.getContentResolver().insert(
					RobotInfoContentProvider.CONTENT_URI, values);
		}
		return uri;
	}

	public static void deleteRobotInfo(Context context) {
		// "_id > ?" bound to "0" on the collection URI removes every row with a positive id and
		// notifies observers of CONTENT_URI.
		context.getContentResolver().delete(//
				RobotInfoContentProvider.CONTENT_URI, //
				RobotInfoTable.COLUMN_ID + " > ?", //
				new String[] { "0" });
	}

	public static RobotInfo getRobotInfo(Context context) {
		RobotInfo robotInfo = null;
		try {
			Cursor cur;
			ContentResolver cr;
			Uri myUri = null;

			String[] projection = { RobotInfoTable.COLUMN_ID,
					RobotInfoTable.COLUMN_ROBOT_NAME,
					RobotInfoTable.COLUMN_ROBOT_ADDRESS,
					RobotInfoTable.COLUMN_ROBOT_SIMULATOR,
					RobotInfoTable.COLUMN_ROBOT_PORT };

			myUri = RobotInfoContentProvider.CONTENT_URI;

			cr = context.getContentResolver();
			cur = cr.query(myUri, projection, null, null, null);

			if (cur != null) {
				// Only the first row is read, and no sort order is given, so when several rows
				// exist SQLite decides which one is returned.
				if (cur.moveToFirst()) {
					String id = null;
					String name = null;
					String address = null;
					int port = 1311;
					boolean b = false;

					id = cur.getString(cur
							.getColumnIndex(RobotInfoTable.COLUMN_ID));
					name = cur.getString(cur
							.getColumnIndex(RobotInfoTable.COLUMN_ROBOT_NAME));
					address = cur.getString(cur
							.getColumnIndex(RobotInfoTable.COLUMN_ROBOT_ADDRESS));
					b = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(RobotInfoTable.COLUMN_ROBOT_SIMULATOR)));
					port = cur.getInt(cur
							.getColumnIndex(RobotInfoTable.COLUMN_ROBOT_PORT));

					robotInfo = new RobotInfo(name, address);
					robotInfo.setPort(port);
					robotInfo.setSimulator(b);
				}

				cur.close();
			}

		} catch (Exception ex) {
			// Exceptions are printed and swallowed, so a failure before a RobotInfo is built looks
			// to callers like an empty table.
			ex.printStackTrace();
		}

		return robotInfo;
	}
}
