/*
 * Copies the user database file between the device and the robot's tmp storage, and checks whether
 * the file exists there. Each operation first requires an Activity and a live connection. It then
 * builds the path app/<package>/data/<android id or common>/databases/<DB_NAME>. checkExist and
 * both pushes create those folders one level at a time, while pullDatabase only checks that the
 * file exists. Any exception inside the try blocks, including the RobotExceptions they throw
 * themselves, is caught and rethrown as a new RobotException carrying only its message.
 */
package com.fpt.lib.recognizer.face.database;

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
 * Moves the local SQLite file to and from the robot under app/<package>/data/<android id or
 * common>/databases/, inside the app's tmp folder of RobotFile (apps/tmp/<package>/).
 */
public class DatabaseTransfer {

	/**
	 * Returns an absolute prefix ending in "/app/<package>/data/", built on the robot base path.
	 * Nothing is checked or created, and neither the device-id nor the common level is appended.
	 */
	public static String getRobotDataPath(Robot robot, Context context) throws RobotException {
		String pathData = "";
		try {
			String pathTarget = RobotFile.getBasePath(robot);
			String pack = context.getPackageName();
			String pathApp = pathTarget + "/app/";
			String pathPack = pathApp + pack + "/";
			pathData = pathPack + "data/";
			return pathData;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}

	}

	/**
	 * Creates any missing folders along the path before checking for the file. Unlike the pushes
	 * and the pull, it throws rather than returning false when no robot is connected.
	 */
	public static boolean checkExist(Robot robot, Context context, boolean common)
			throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}

		try {
			String database = DataDBHandler.DB_NAME;

			boolean check = Util.checkConnection(robot);
			if (!check) {
				throw new RobotException(" no robot is connected");
			}

			// Like the push and pull methods, this path is relative inside tmp, e.g.
			// "app/pkg/data/common/databases/".
			String pathTarget = "";
			String pack = context.getPackageName();
			String pathApp = pathTarget + "app/";
			check = RobotFile.createFolderTmp(robot, pathApp);
			if (!check) {
				throw new RobotException(pathApp + " in robot cannot create");
			}

			String pathPack = pathApp + pack + "/";
			check = RobotFile.createFolderTmp(robot, pathPack);
			if (!check) {
				throw new RobotException(pathPack + " in robot cannot create");
			}

			String pathData = pathPack + "data/";
			check = RobotFile.createFolderTmp(robot, pathData);
			if (!check) {
				throw new RobotException(pathData + " in robot cannot create");
			}

			// The folder is per device unless common is true, so calls with different common flags
			// address different copies on the robot.
			String pathDeviceID;
			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathDeviceID = pathData + deviceID + "/";
			} else {
				pathDeviceID = pathData + "common/";
			}

			check = RobotFile.createFolderTmp(robot, pathDeviceID);
			if (!check) {
				throw new RobotException(pathDeviceID + " in robot cannot create");
			}
			pathTarget = pathDeviceID + "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// True only when the database file itself exists in the databases folder ensured just
			// above.
			check = RobotFile.isExistingTmp(robot, pathTarget + database);
			return check;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
	}

	/**
	 * pathSdcard is joined directly to DB_NAME, so it must end with a separator: "/sdcard/" gives
	 * "/sdcard/com_fpt_robot_lib_face_recognize.db". A missing local file throws, while a missing
	 * connection returns false.
	 */
	public static boolean pushDatabase(Robot robot, Context context, String pathSdcard,
			boolean common) throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}

		try {
			String database = DataDBHandler.DB_NAME;

			boolean check = Util.checkConnection(robot);
			if (!check) {
				return false;
			}

			String pathFile = pathSdcard + database;
			File f = new File(pathFile);
			// This check runs before any robot folder is created, so a wrong local path leaves the
			// robot untouched.
			if (!f.exists()) {
				throw new RobotException(pathFile + " does not exist");
			}

			String pathTarget = "";
			String pack = context.getPackageName();
			String pathApp = pathTarget + "app/";
			check = RobotFile.createFolderTmp(robot, pathApp);
			if (!check) {
				throw new RobotException(pathApp + " in robot cannot create");
			}

			String pathPack = pathApp + pack + "/";
			check = RobotFile.createFolderTmp(robot, pathPack);
			if (!check) {
				throw new RobotException(pathPack + " in robot cannot create");
			}

			String pathData = pathPack + "data/";
			check = RobotFile.createFolderTmp(robot, pathData);
			if (!check) {
				throw new RobotException(pathData + " in robot cannot create");
			}

			String pathDeviceID;
			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathDeviceID = pathData + deviceID + "/";
			} else {
				pathDeviceID = pathData + "common/";
			}

			check = RobotFile.createFolderTmp(robot, pathDeviceID);
			if (!check) {
				throw new RobotException(pathDeviceID + " in robot cannot create");
			}
			pathTarget = pathDeviceID + "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			// The result is whatever pushDataFile reports, because every earlier failure has
			// already thrown.
			check = FileUtil.pushDataFile(pathFile, pathTarget + database, robot, true);
			return check;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
	}

	/**
	 * Exports the app's own database to the root of external storage first, then pushes that copy
	 * along the same folder path as the pathSdcard overload.
	 */
	public static boolean pushDatabase(Robot robot, Context context, boolean common)
			throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}

		try {
			String database = DataDBHandler.DB_NAME;

			boolean check = Util.checkConnection(robot);
			if (!check) {
				return false;
			}

			// The trailing slash lets path + DB_NAME form the file name directly.
			String path = Environment.getExternalStorageDirectory().getPath() + "/";

			try {
				// A failed copy ends the push, so an older copy left on external storage is not
				// pushed instead.
				FileUtil.copyFileFromDatabases2Sdcard((Activity) context, database, path);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			String pathFile = path + database;
			File f = new File(pathFile);
			if (!f.exists()) {
				throw new RobotException(pathFile + " does not exist");
			}

			String pathTarget = "";
			String pack = context.getPackageName();
			String pathApp = pathTarget + "app/";
			check = RobotFile.createFolderTmp(robot, pathApp);
			if (!check) {
				throw new RobotException(pathApp + " in robot cannot create");
			}

			String pathPack = pathApp + pack + "/";
			check = RobotFile.createFolderTmp(robot, pathPack);
			if (!check) {
				throw new RobotException(pathPack + " in robot cannot create");
			}

			String pathData = pathPack + "data/";
			check = RobotFile.createFolderTmp(robot, pathData);
			if (!check) {
				throw new RobotException(pathData + " in robot cannot create");
			}

			String pathDeviceID;
			if (!common) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				pathDeviceID = pathData + deviceID + "/";
			} else {
				pathDeviceID = pathData + "common/";
			}

			check = RobotFile.createFolderTmp(robot, pathDeviceID);
			if (!check) {
				throw new RobotException(pathDeviceID + " in robot cannot create");
			}
			pathTarget = pathDeviceID + "databases/";
			check = RobotFile.createFolderTmp(robot, pathTarget);
			if (!check) {
				throw new RobotException(pathTarget + " in robot cannot create");
			}

			check = FileUtil.pushDataFile(pathFile, pathTarget + database, robot, true);
			return check;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
	}

	/**
	 * Pushes from pathSdcard into the per-device folder, because common is passed as false.
	 */
	public static boolean pushDatabase(Robot robot, Context context, String pathSdcard)
			throws RobotException {
		return pushDatabase(robot, context, pathSdcard, false);
	}

	/**
	 * Unlike the pushes, this creates no folders on the robot: the robot-side path is built as one
	 * string, and a missing file throws. After a successful pull, the file is copied from external
	 * storage into the app's databases folder.
	 */
	public static boolean pullDatabase(Robot robot, Context context, boolean commonFolder)
			throws RobotException {
		if (!(context instanceof Activity)) {
			throw new RobotException("Context must be activity");
		}
		try {

			String database = DataDBHandler.DB_NAME;

			boolean check = Util.checkConnection(robot);
			if (!check) {
				return false;
			}

			String path = Environment.getExternalStorageDirectory().getPath() + "/";

			// This is where the pulled file lands on external storage before it is copied into the
			// app's databases.
			String pathFile = path + "/" + database;

			String pathTarget = "";
			String pack = context.getPackageName();
			if (!commonFolder) {
				Activity ac = (Activity) context;
				String deviceID = Utils.getAndroidID(ac);
				// Uses the same layout as the push paths, giving for example
				// "app/<package>/data/common/databases/" when commonFolder is true.
				pathTarget += "app/" + pack + "/data/" + deviceID + "/databases/";
			} else {
				pathTarget += "app/" + pack + "/data/" + "common/" + "databases/";

			}

			check = RobotFile.isExistingTmp(robot, pathTarget + database);
			if (!check) {
				throw new RobotException("the database in robot doesn't exist");
			}
			// The local copy step runs only when the pull succeeds; a failed copy returns false.
			check = FileUtil.pullDataFile(pathFile, pathTarget + database, robot);

			if (check) {
				try {
					FileUtil.copyFileFromSdcard2Database((Activity) context, database, pathFile);
				} catch (Exception e) {
					e.printStackTrace();
					check = false;
				}
			}

			return check;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		}
	}

}
