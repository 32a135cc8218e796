package com.fpt.robot.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.misc.RobotFileTransfer;
import com.fpt.robot.services.RobotServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The util functions support manage the folder and files.
 * 
 * - copy/fetch data between application database and sdcard.
 * - delete file
 *
 */
public class FileUtil {

	/**
	 * Copy data file from assets folder of application to database of application.
	 * 
	 * @param context
	 *            - the context of parent activity
	 * @param name
	 *            - name of data file
	 * @param overwrite
	 *            - is a flag indicates whether overwrite the existing file. TRUE: overwrite
	 *            FALSE: not-overwrite.
	 * @throws Exception
	 *             if copying had error.
	 */
	public static void copyDatabases(Activity context, String name, boolean overwrite) throws Exception {
		// The parent of the files dir is the app's private data root, where SQLite keeps its
		// "databases" folder.
		String pathData = context.getFilesDir().getParent();
		String path = pathData + "/databases/" + name;
		boolean check = false;
		try {
			// A file that exists but cannot be opened read-write counts as missing and is copied
			// over.
			check = checkDatabase(context, name);
		} catch (Exception e) {
			e.printStackTrace();
			check = false;
		}
		// Without overwrite, a database that opens read-write is left untouched; with it, the file
		// is replaced unconditionally.
		if (!check || overwrite) {
			AssetManager am = context.getApplicationContext().getAssets();
			File f = new File(pathData + "/databases/");
			if (!f.exists()) {
				// mkdir creates only the last level; the parent already exists because it holds
				// the files dir.
				f.mkdir();
			}
			// The output is opened before the asset, so a missing asset leaves an empty or
			// truncated database file behind.
			OutputStream os = new FileOutputStream(path);
			byte[] b = new byte[100];
			int r;
			InputStream is = am.open(name);
			// Only r bytes are written per pass, since the final read can fill part of the
			// 100-byte buffer.
			while ((r = is.read(b)) != -1) {
				os.write(b, 0, r);
			}
			is.close();
			os.close();
		}
	}

	/**
	 * Copy data file from sdcard to database of application.
	 * 
	 * @param context
	 *            - the parent activity
	 * @param name
	 *            - name of data file
	 * @param pathSdcard
	 *            - path of data file
	 * @param overwrite
	 *            - is a flag indicates whether overwrite the existing file. TRUE: overwrite
	 *            FALSE: not-overwrite.
	 * @throws Exception
	 *             if copying had error.
	 */
	public static void copyDatabases(Activity context, String name, String pathSdcard, boolean overwrite)
			throws Exception {
		String pathData = context.getFilesDir().getParent();
		String path = pathData + "/databases/" + name;
		boolean check = false;
		try {
			check = checkDatabase(context, name);
		} catch (Exception e) {
			e.printStackTrace();
			check = false;
		}
		if (!check || overwrite) {
			File f = new File(pathData + "/databases/");
			if (!f.exists()) {
				f.mkdir();
			}
			OutputStream os = new FileOutputStream(path);
			byte[] b = new byte[100];
			int r;
			// Here pathSdcard is the full path of the source file, not a folder.
			f = new File(pathSdcard);
			InputStream is = new FileInputStream(f);
			while ((r = is.read(b)) != -1) {
				os.write(b, 0, r);
			}
			is.close();
			os.close();
		}
	}

	/**
	 * Check the existing of the data file in database of application.
	 * 
	 * @param context
	 *            - the context of parent activity
	 * @param name
	 *            - name of data file
	 * @return TRUE: data file is existing. FALSE: invalid existing.
	 * @throws Exception
	 *             if checking had error
	 */
	public static boolean checkDatabase(Activity context, String name) throws Exception {
		String pathData = context.getFilesDir().getParent();
		String path = pathData + "/databases/" + name;
		try {
			// Opening read-write, not just checking existence, also rejects files that are not
			// valid databases.
			SQLiteDatabase dbe = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
			dbe.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Copy data file from database of application to SD-card. Errors are printed, not thrown.
	 * 
	 * @param context
	 *            - the context of parent activity
	 * @param name
	 *            - name of data file
	 * @param pathSdcard
	 *            - path of SD-card storage
	 * @throws Exception
	 *             if copying had error
	 */
	public static void copyFileFromDatabases2Sdcard(Activity context, String name, String pathSdcard) throws Exception {
		// Errors inside the try are printed and swallowed, so callers get no signal that the copy
		// failed.
		String pathData = context.getFilesDir().getParent() + "/";
		String path = pathData + "databases/" + name;
		try {
			File f = new File(pathData + "databases/");
			if (!f.exists()) {
				f.mkdir();
			}
			InputStream os = new FileInputStream(path);
			byte[] b = new byte[100];
			int r;
			// pathSdcard is used as a folder prefix, so it needs a trailing separator: "/sdcard/"
			// plus "a.db" gives "/sdcard/a.db".
			f = new File(pathSdcard + name);
			OutputStream is = new FileOutputStream(f);
			while ((r = os.read(b)) != -1) {
				is.write(b, 0, r);
			}
			is.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copy data file from SD-card to database of application. Errors are printed, not thrown.
	 * 
	 * @param context
	 *            - the context of parent activity
	 * @param name
	 *            - name of data file
	 * @param pathSdcard
	 *            - path of the data file in SD-card storage
	 * @throws Exception
	 *             if copying had error
	 */
	public static void copyFileFromSdcard2Database(Activity context, String name, String pathSdcard) throws Exception {
		String pathData = context.getFilesDir().getParent() + "/";
		String path = pathData + "databases/" + name;
		try {
			File f = new File(pathData + "databases/");
			if (!f.exists()) {
				f.mkdir();
			}
			f = new File(pathSdcard);
			InputStream is = new FileInputStream(f);
			OutputStream os = new FileOutputStream(path);
			byte[] b = new byte[100];
			int r;
			while ((r = is.read(b)) != -1) {
				os.write(b, 0, r);
			}
			is.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete the data file in database/file of application, with the full path of the file.
	 * 
	 * @param path
	 *            - path to data file in database of application.
	 * @return TRUE: deleting successful. FALSE: failed.
	 * @throws Exception
	 *             when deleting occurs error.
	 */
	public static boolean delete(String path) throws Exception {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists()) {
			// The result of File.delete is ignored, so true means the path existed, not that it is
			// gone.
			f.delete();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get FULL path of the data folder of current application.
	 * 
	 * - Format: /home/nao/naoconnect/data/[DEVICE_ID]/[PACKAGE_NAME]/
	 * 
	 * @param ac
	 *            - the parent activity
	 * @return full path of data folder.
	 */
	public static String getDataPath(Activity ac) {
		String deviceID = Utils.getAndroidID(ac);
		String pack = ac.getPackageName();
		// The device ID and package name make the folder unique per device and per app.
		String path = "/home/nao/naoconnect/data/" + deviceID + "/" + pack + "/";
		return path;
	}

	/**
	 * Get FULL path of the databases folder of current application.
	 * 
	 * - Format: /home/nao/naoconnect/data/[DEVICE_ID]/[PACKAGE_NAME]/databases/
	 * 
	 * @param ac
	 *            - the parent activity
	 * @return full path of databases folder.
	 */
	public static String getDatabasesPath(Activity ac) {
		String deviceID = Utils.getAndroidID(ac);
		String pack = ac.getPackageName();
		String path = "/home/nao/naoconnect/data/" + deviceID + "/" + pack + "/databases/";
		return path;
	}

	/**
	 * Push data from Application to Robot directly.
	 * 
	 * @param pathSdcard
	 *            - path of the data file in sdcard
	 * @param pathTarget
	 *            - the file path in application of robot.
	 * @param robot
	 *            - the instance of Robot.
	 * @param delete
	 *            - a flag indicates whether delete the data file in sdcard. TRUE: delete FALSE:
	 *            not-delete
	 * @return boolean TRUE: push File successfully FALSE: invalid push.
	 * @throws RobotException
	 *             when push file is invalid
	 */
	public static boolean pushDataFile(String pathSdcard, String pathTarget, Robot robot, boolean delete)
			throws RobotException {
		if (robot == null) {
			return false;
		}
		// The local file is deleted only when the push succeeds and delete is set.
		boolean check = RobotFileTransfer.pushFile(robot, pathSdcard, pathTarget);
		if (delete && check) {
			try {
				FileUtil.delete(pathSdcard);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return check;
	}

	/**
	 * Check that the path lies inside the data folder of current application.
	 * 
	 * @return TRUE if allowed, otherwise a RobotServiceException is thrown.
	 */
	public static boolean checkPermissionAndPath(String pathSdcard , Activity ac) throws RobotServiceException {
		if (pathSdcard == null) {
			throw new RobotServiceException("the path is invalid");
		}
		// The allowed prefix always ends in "/", so a sibling folder whose name only begins the
		// same does not match.
		String path = FileUtil.getDataPath(ac);
		// The path is normalized first so ".." cannot climb out of the prefix, and a "/" is added
		// so the data folder itself matches: "/home/nao/naoconnect/data/ID/pkg" becomes
		// ".../pkg/".
		if ((normalizePath(pathSdcard) + "/").startsWith(path)) {
			return true;
		} else {
			throw new RobotServiceException("no permission to access this path");
		}
	}

	/**
	 * Resolve "." and ".." segments and repeated separators of a path.
	 */
	private static String normalizePath(String path) {
		Deque<String> segments = new ArrayDeque<String>();
		for (String part : path.split("/")) {
			if (part.isEmpty() || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				// A ".." at the root is dropped, so "/../a" resolves to "/a".
				if (!segments.isEmpty()) {
					segments.removeLast();
				}
				continue;
			}
			segments.addLast(part);
		}
		StringBuilder sb = new StringBuilder();
		// Relative input stays relative: "a/./b" gives "a/b" with no leading separator.
		boolean absolute = path.startsWith("/");
		for (String segment : segments) {
			if (absolute || sb.length() > 0) {
				sb.append('/');
			}
			sb.append(segment);
		}
		// An absolute path that resolves to nothing, such as "/..", returns "/" rather than an
		// empty string.
		if (absolute && sb.length() == 0) {
			sb.append('/');
		}
		return sb.toString();
	}

	
	/**
	 * Pull data from Robot to App directly.
	 * 
	 * @param pathSdcard
	 *            - path of the data file in sdcard
	 * @param pathTarget
	 *            - the file path in application of robot.
	 * @param robot
	 *            - the instance of Robot.
	 * @return boolean TRUE: pull File successfully FALSE: invalid pull.
	 * @throws RobotException
	 *             when pull file is invalid or the file doesn't exist on the robot.
	 */
	public static boolean pullDataFile(String pathSdcard, String pathTarget, Robot robot) throws RobotException {
		boolean check = false;
		if (robot == null) {
			return false;
		}
		// The existence check runs first so a missing remote file raises an exception instead of
		// returning false.
		if (RobotFileTransfer.isExisting(robot, pathTarget)) {
			check = RobotFileTransfer.pullFile(robot, pathTarget, pathSdcard);
		} else {
			throw new RobotException("The file doesn't exist");

		}
		return check;
	}

}
