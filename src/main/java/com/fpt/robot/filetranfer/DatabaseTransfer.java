package com.fpt.robot.filetranfer;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.fpt.lib.recognizer.face.utils.Util;
import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.filetransfer.RobotFile;
import com.fpt.robot.utils.FileUtil;
import com.fpt.robot.utils.Utils;

import java.io.File;

/**
 * Get data from database file(sqlite) and push, pull file
 */
public class DatabaseTransfer {
	/**
	 * Get database path on robot, this path is the target for pushed
	 * database files
	 * 
	 * @param robot
	 *            Robot object in ROMI SDK
	 * @param context
	 *            Context object in android
	 * @return String path on robot
	 */
	public static String getRobotDataPath(Robot robot, Context context) throws RobotException {
		// Left empty only on the path that throws, so callers never receive this empty string.
		String pathData = "";
		try {
			String pathTarget = RobotFile.getBasePath(robot);
			String pack = context.getPackageName();

			// Example: base "/sdk" and package "a.b" give "/sdk/app/a.b/data/"; the result always
			// ends with a slash.
			pathData = pathTarget + "/app/" + pack + "/" + "data" + "/";
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
		return pathData;
	}

	/**
	 * check exist database file on robot ,allow to create the path to push file
	 * 
	 * @param robot
	 * @param context
	 * @param common
	 * @return true | false Create the path if path is not created
	 * @throws RobotException
	 */
	public static boolean checkExist(Robot robot, Context context, boolean common, String database) throws RobotException {
		// The per-device folder name comes from Utils.getAndroidID, which takes an Activity, so
		// any other Context is rejected before the robot is contacted.
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}
		boolean check;
		try {
			check = Util.checkConnection(robot);
			if (!check) {
				throw new RobotException(" no robot is connected");
			}

			// Like the pushDatabase and pullDatabase overloads, this path is relative inside tmp.
			String pathTarget = "";
			String pack = context.getPackageName();

			// Each level is created separately and checked in turn, so a failure names the exact
			// level that could not be made.
			pathTarget += "app/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += pack + "/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "data/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// Non-common databases go under a folder named by this device's Android ID, keeping
			// one device's copies apart from another's; common ones share a single "common/"
			// folder.
			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathTarget += deviceID + "/";
			} else {
				pathTarget += "common/";
			}
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// The folders are created as a side effect even when the database is absent, so a
			// false result still leaves the full directory chain on the robot.
			check = RobotFile.isExistingTmp(robot, pathTarget + database);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
		return check;
	}

	/**
	 * Push database file to robot
	 * 
	 * @param robot
	 * @param context
	 *            Context object in android
	 * @param pathSdcard
	 *            Path of database file on sdcard
	 * @param common
	 *            true copy to the common folder on robot, false copy to the
	 *            folder of this device
	 * @param database
	 *            name of database
	 * @return true | false if true : push file is success, false other
	 * @throws RobotException
	 */
	public static boolean pushDatabase(Robot robot, Context context, String pathSdcard, boolean common, String database) throws RobotException {
		// Checked before the connection test, so a non-Activity context throws even when the robot
		// is unreachable.
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}
		boolean check;
		try {

			check = Util.checkConnection(robot);
			if (!check) {
				// A missing connection returns false rather than throwing, unlike checkExist.
				return false;
			}

			// Check source path
			String pathFile = pathSdcard + database;
			File f = new File(pathFile);
			if (!f.exists()) {
				throw new RobotException(pathFile + " does not exist");
			}

			String pathTarget = "";
			String pack = context.getPackageName();

			// The target is relative ("app/..."), unlike checkExist, which prepends the robot base
			// path.
			pathTarget += "app/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += pack + "/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "data/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathTarget += deviceID + "/";
			} else {
				pathTarget += "common/";
			}
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// push to file
			check = FileUtil.pushDataFile(pathFile, pathTarget + database, robot, true);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
		return check;
	}

	/**
	 * Push database file to robot, database is in the app's databases folder
	 * 
	 * @param robot
	 * @param context
	 *            Context object in android
	 * @param common
	 *            true copy to the common folder on robot, false copy to the
	 *            folder of this device
	 * @param database
	 *            name of database
	 * @return true | false if true : push file is success, false other
	 * @throws RobotException
	 */
	public static boolean pushDatabase(Robot robot, Context context, boolean common, String database) throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}
		boolean check;
		try {
			check = Util.checkConnection(robot);
			if (!check) {
				return false;
			}

			// The database is staged on external storage before the push, so the overload depends
			// on that directory being available.
			String path = Environment.getExternalStorageDirectory().getPath() + "/";

			// move file database to sdcard
			try {
				FileUtil.copyFileFromDatabases2Sdcard((Activity) context, database, path);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// Check source path
			String pathFile = path + database;
			File f = new File(pathFile);
			if (!f.exists()) {
				throw new RobotException(pathFile + " does not exist");
			}

			String pathTarget = "";
			String pack = context.getPackageName();

			pathTarget += "app/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += pack + "/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "data/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathTarget += deviceID + "/";
			} else {
				pathTarget += "common/";
			}
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			pathTarget += "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// push to file
			check = FileUtil.pushDataFile(pathFile, pathTarget + database, robot, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
		return check;
	}

	/**
	 * Push database file to robot This database is assigned to this device
	 * 
	 * @param robot
	 *            Robot object in ROMI SDK
	 * @param context
	 *            Context android object
	 * @param pathSdcard
	 *            Path to database on Sdcard
	 * @param database
	 *            Name database
	 * @return true | false. If true: push success | false is failure
	 * @throws RobotException
	 */
	public static boolean pushDatabase(Robot robot, Context context, String pathSdcard, String database) throws RobotException {
		// Always targets the per-device folder, never the common one.
		return pushDatabase(robot, context, pathSdcard, false, database);
	}

	/**
	 * Pull database file from robot to device
	 * 
	 * @param robot
	 *            Robot object in ROMI SDK
	 * @param context
	 *            Context object in android
	 * @param commonFolder
	 *            true pull file database from the common folder in robot
	 *            storage
	 * @param database
	 *            name of database
	 * @return true | false if true : pull file is success; otherwise it is
	 *         failed
	 * @throws RobotException
	 */
	public static boolean pullDatabase(Robot robot, Context context, boolean commonFolder, String database) throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}
		boolean check;
		try {
			check = Util.checkConnection(robot);
			if (!check) {
				return false;
			}

			// check data exist
			String path = Environment.getExternalStorageDirectory().getPath() + "/";
			// path already ends with "/", so this produces a double slash before the name, e.g.
			// "/sdcard//db".
			String pathFile = path + "/" + database;

			String pathTarget = "";
			String pack = context.getPackageName();
			if (!commonFolder) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathTarget += "app/" + pack + "/data/" + deviceID + "/databases/";
			} else
				pathTarget += "app/" + pack + "/data/common/databases/";

			// Only the robot-side existence is checked; nothing is checked on the local side
			// before the pull.
			check = RobotFile.isExistingTmp(robot, pathTarget + database);
			if (!check) {
				throw new RobotException("the database in robot doesn't exist");
			}

			// pull object
			check = FileUtil.pullDataFile(pathFile, pathTarget + database, robot);
			if (!check) {
				return false;
			}
			try {
				// A copy failure is logged and reported as false, since the app's database was
				// not replaced.
				FileUtil.copyFileFromSdcard2Database((Activity) context, database, pathFile);
			} catch (Exception e) {
				e.printStackTrace();
				check = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
		return check;
	}

}
