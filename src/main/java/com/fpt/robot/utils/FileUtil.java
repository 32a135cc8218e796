package com.fpt.robot.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.filetransfer.RobotFile;
import com.fpt.robot.services.RobotServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database copy helpers work under the app's data directory (parent of getFilesDir()) in its
 * databases subfolder.
 */
public class FileUtil {

    /**
     * copy database from assets folder into the application's databases
     * folder on the android device
     *
     * @param context
     * @param databaseName file name of sql db
     * @param overwrite
     * @throws Exception
     */
    public static void copyDatabases(Activity context, String databaseName,
                                     boolean overwrite) throws Exception {
        String pathData = context.getFilesDir().getParent();
        String path = pathData + "/databases/" + databaseName;
        boolean check = false;

        try {
            // Existence is tested by opening the file as SQLite, so a present but unreadable file
            // counts as absent and is overwritten.
            check = checkDatabase(context, databaseName);
        } catch (Exception e) {
            e.printStackTrace();
            check = false;
        }

        if (check && !overwrite) {
            return;
        } else {
            AssetManager am = context.getApplicationContext().getAssets();
            File f = new File(pathData + "/databases/");
            if (!f.exists()) {
                f.mkdir();
            }
            // Opening the output truncates any existing database before the asset is read; if the
            // asset open fails, the target is left empty. Streams are not closed when a read or
            // write throws.
            OutputStream os = new FileOutputStream(path);
            // Copies in 100-byte chunks; r is the count actually read, so the final partial chunk
            // is written exactly.
            byte[] b = new byte[100];
            InputStream is = am.open(databaseName);

            int r;
            while ((r = is.read(b)) != -1) {
                os.write(b, 0, r);
            }
            is.close();
            os.close();
        }
    }

    /**
     * copy database from a local file into the application's databases
     * folder on the android device
     *
     * @param context
     * @param databaseName file name of sql db
     * @param pathSdcard   path of file in local
     * @param overwrite
     * @throws Exception
     */
    public static void copyDatabases(Activity context, String databaseName,
                                     String pathSdcard, boolean overwrite) throws Exception {
        String pathData = context.getFilesDir().getParent();
        String path = pathData + "/databases/" + databaseName;
        boolean check = false;

        try {
            check = checkDatabase(context, databaseName);
        } catch (Exception e) {
            e.printStackTrace();
            check = false;
        }

        if (check && !overwrite) {
            return;
        } else {
            File f = new File(pathData + "/databases/");
            if (!f.exists()) {
                f.mkdir();
            }
            OutputStream os = new FileOutputStream(path);
            byte[] b = new byte[100];
            // pathSdcard is the full source file path here, not a folder.
            f = new File(pathSdcard);
            InputStream is = new FileInputStream(f);

            int r;
            while ((r = is.read(b)) != -1) {
                os.write(b, 0, r);
            }
            is.close();
            os.close();
        }
    }

    /**
     * check database is existing
     *
     * @param context
     * @param databaseName file name of sql db
     * @return true is existing, otherwise false
     * @throws Exception
     */
    public static boolean checkDatabase(Activity context, String databaseName)
            throws Exception {

        String path = context.getFilesDir().getParent() + "/databases/"
                + databaseName;

        try {
            // Flag 0 opens read-write without creating, so a missing file throws and gives false.
            SQLiteDatabase dbe = SQLiteDatabase.openDatabase(path, null, 0);
            dbe.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * copy file from the application's databases folder to a local folder
     *
     * @param context
     * @param databaseName
     * @param pathSdcard
     * @throws Exception
     */
    public static void copyFileFromDatabases2Sdcard(Activity context,
                                                    String databaseName, String pathSdcard) throws Exception {
        // The source must already exist; a missing file is printed and thrown to the caller.
        String pathData = context.getFilesDir().getParent()
                + "/";
        String path = pathData + "databases/" + databaseName;
        try {
            File f = new File(pathData + "databases/");
            if (!f.exists()) {
                f.mkdir();
            }
            InputStream is = new FileInputStream(path);
            byte[] b = new byte[100];
            // pathSdcard is concatenated directly with the name, so it must end with a separator.
            f = new File(pathSdcard + databaseName);
            OutputStream os = new FileOutputStream(f);

            int r;
            while ((r = is.read(b)) != -1) {
                os.write(b, 0, r);
            }
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * copy file from local of application/database to local
     *
     * @param context
     * @param databaseName
     * @param pathSdcard
     * @throws Exception
     */
    public static void copyFileFromSdcard2Database(Activity context,
                                                   String databaseName, String pathSdcard) throws Exception {
        String pathData = context.getFilesDir().getParent()
                + "/";
        String path = pathData + "databases/" + databaseName;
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
            throw e;
        }
    }

    /**
     * Returns true whenever the file existed, even if File.delete fails.
     */
    public static boolean delete(String pathName) throws Exception {
        boolean result = false;
        if (pathName == null) {
            return result;
        }

        File f = new File(pathName);

        if (f.exists()) {
            f.delete();
            result = true;
        }

        return result;
    }

    public static String getDataPath(Activity ac) {
        String deviceID = Utils.getAndroidID(ac);
        String pack = ac.getPackageName();
        // Builds the per-device, per-package data folder path on the robot from the Android ID and
        // package name; it ends with a slash.
        String path = "/home/nao/naoconnect/data/" + deviceID + "/"
                + pack + "/";
        return path;
    }

    public static String getDatabasesPath(Activity ac) {
        String deviceID = Utils.getAndroidID(ac);
        String pack = ac.getPackageName();
        String path = "/home/nao/naoconnect/data/" + deviceID + "/"
                + pack + "/databases/";
        return path;
    }

    public static boolean pushDataFile(final String pathSdcard, String pathRobot,
                                       final Robot robot, boolean isDeleteFile)
            throws RobotException {

        boolean res = false;
        if (robot == null) {
            return false;
        }

        // The local file is deleted when requested and only if the push succeeded.
        res = RobotFile.pushFileTmp(robot, pathSdcard, pathRobot);
        if (isDeleteFile && res) {
            try {
                delete(pathSdcard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;

    }

    public static boolean checkPermissionAndPath(final String path, Activity ac)
            throws RobotServiceException {

        if (path == null) {
            throw new RobotServiceException("the path is invalid");
        }
        String pathCheck = getDataPath(ac);
        // The slash is appended so the data folder itself, given without a trailing slash, still
        // matches pathCheck.
        String path1 = path + "/";
        // The path must begin with the data folder and may not climb out of it.
        if (!path1.startsWith(pathCheck) || path1.contains("/../")) {
            throw new RobotServiceException(
                    "no permission to access this path");
        } else {
            return true;
        }
    }

    public static boolean pullDataFile(String pathSdcard, String pathRobot,
                                       final Robot robot) throws RobotException {
        if (robot == null) {
            return false;
        }

        // Checks existence on the robot first so a missing file raises an exception instead of
        // returning false.
        if (RobotFile.isExistingTmp(robot, pathRobot)) {

            boolean check = RobotFile.pullFileTmp(robot, pathRobot, pathSdcard);
            return check;

        } else {
            throw new RobotException("The file doesn't exist");
        }
    }

}
