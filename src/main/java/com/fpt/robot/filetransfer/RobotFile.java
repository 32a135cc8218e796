/*
 * Maps app-relative paths onto per-app areas on the robot: apps/<package> for regular files and
 * apps/tmp/<package> for temporary ones. Each method prefixes the caller's path with one of these
 * folders and hands the result to RobotFileTransfer. The push methods first create any missing
 * folders down to the app folder, one level per call. They then require that the target file's
 * parent already exists. The other methods only prefix and delegate.
 */
package com.fpt.robot.filetransfer;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotFileTransferProxy;

import java.io.File;

public class RobotFile {
	/**
	 * Top-level folder on the robot that holds one folder per app, named after its package.
	 */
	private static final String APP_FOLDER = "apps";
	/**
	 * Subfolder of apps that holds the per-app temporary folders.
	 */
	private static final String TMP_FOLDER = "tmp";

	@Deprecated
	public static String getBasePath(Robot robot) throws RobotException {
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		String result = proxy.getBasePath();
		return result;
	}
	
	/**
	 * Example: package com.example.demo and name logs/a.txt push to
	 * apps/com.example.demo/logs/a.txt.
	 */
	public static boolean pushFile(Robot robot, String localFilePath, String targetFileName) throws RobotException {
		if (localFilePath == null || targetFileName == null || localFilePath.isEmpty() || targetFileName.isEmpty())
			throw new RobotException("Invalid file paths!");
		
		// Folders are made one level at a time: apps first, then the app folder.
		if (!RobotFileTransfer.isExisting(robot, APP_FOLDER)) {
			if (!RobotFileTransfer.createFolder(robot, APP_FOLDER)) {
				throw new RobotException("Create " + APP_FOLDER + " folder in Robot failed!");
			}
		}
		
		String appFolder = getAppPath(robot);
		if (!RobotFileTransfer.isExisting(robot, appFolder)) {
			if (!RobotFileTransfer.createFolder(robot, appFolder)) {
				throw new RobotException("Create app folder in Robot failed!");
			}
		}
		
		// targetFileName may contain subfolders, but only the app folder is created here. For
		// apps/com.example.demo/logs/a.txt, apps/com.example.demo/logs must already exist;
		// createFolder can make it.
		String targetFilePath = appFolder + File.separator + targetFileName;
		File targetFile = new File(targetFilePath);
		String parentPath = targetFile.getParent();
		if (!RobotFileTransfer.isExisting(robot, parentPath))
			throw new RobotException(parentPath + " didn't exist in robot");
		
		boolean result = RobotFileTransfer.pushFile(robot, localFilePath, targetFilePath);
		return result;
	}
	
	public static boolean pushFileTmp(Robot robot, String localFilePath, String targetFileName) throws RobotException {
		if (localFilePath == null || targetFileName == null || localFilePath.isEmpty() || targetFileName.isEmpty())
			throw new RobotException("Invalid file paths!");
		
		// As in pushFile, the apps and apps/tmp parents are created first when missing.
		String[] parentFolders = { APP_FOLDER, APP_FOLDER + File.separator + TMP_FOLDER };
		for (String parentFolder : parentFolders) {
			// Short-circuit: createFolder runs only for a missing folder, and only its failure
			// throws.
			if (!RobotFileTransfer.isExisting(robot, parentFolder) && !RobotFileTransfer.createFolder(robot, parentFolder))
				throw new RobotException("Create " + parentFolder + " folder in Robot failed!");
		}
		String tmpFolder = getAppTmpPath(robot);
		if (!RobotFileTransfer.isExisting(robot, tmpFolder)) {
			if (!RobotFileTransfer.createFolder(robot, tmpFolder)) {
				throw new RobotException("Create tmp folder in Robot failed!");
			}
		}
		
		// Example: tmp.bin pushes to apps/tmp/<package>/tmp.bin. Its subfolders follow the same
		// parent rule as in pushFile.
		String targetFilePath = tmpFolder + File.separator + targetFileName;
		File targetFile = new File(targetFilePath);
		String parentPath = targetFile.getParent();
		if (!RobotFileTransfer.isExisting(robot, parentPath))
			throw new RobotException(parentPath + " didn't exist in robot");
		
		boolean result = RobotFileTransfer.pushFile(robot, localFilePath, targetFilePath);
		return result;
	}
	
	/**
	 * targetFilePath is relative to the app folder. Example: data.txt pulls
	 * apps/<package>/data.txt into localFilePath.
	 */
	public static boolean pullFile(Robot robot, String targetFilePath, String localFilePath) throws RobotException {
		if (localFilePath == null || targetFilePath == null || localFilePath.isEmpty() || targetFilePath.isEmpty())
			throw new RobotException("Invalid file paths!");
		
		String appFolder = getAppPath(robot);
		String appTargetFilePath = appFolder + File.separator + targetFilePath;
		boolean result = RobotFileTransfer.pullFile(robot, appTargetFilePath, localFilePath);
		return result;
	}
	
	public static boolean pullFileTmp(Robot robot, String targetFilePath, String localFilePath) throws RobotException {
		if (localFilePath == null || targetFilePath == null || localFilePath.isEmpty() || targetFilePath.isEmpty())
			throw new RobotException("Invalid file paths!");
		
		// Same as pullFile, but the path is resolved under apps/tmp/<package>.
		String tmpFolder = getAppTmpPath(robot);
		String tmpTargetFilePath = tmpFolder + File.separator + targetFilePath;
		boolean result = RobotFileTransfer.pullFile(robot, tmpTargetFilePath, localFilePath);
		return result;
	}
	
	/**
	 * Only the final path is sent. Unlike pushFile, apps and the app folder are not created here.
	 * A null folderPath is not rejected; string concatenation turns it into the segment "null".
	 */
	public static boolean createFolder(Robot robot, String folderPath) throws RobotException {
		String appFolder = getAppPath(robot);
		String appFolderPath = appFolder + File.separator + folderPath;
		boolean result = RobotFileTransfer.createFolder(robot, appFolderPath);
		return result;
	}
	
	/**
	 * Example: cache under package com.example.demo becomes apps/tmp/com.example.demo/cache.
	 */
	public static boolean createFolderTmp(Robot robot, String folderPath) throws RobotException {
		String tmpFolder = getAppTmpPath(robot);
		String tmpFolderPath = tmpFolder + File.separator + folderPath;
		boolean result = RobotFileTransfer.createFolder(robot, tmpFolderPath);
		return result;
	}
	
	/**
	 * The path is prefixed with the app folder; force is passed through unchanged.
	 */
	public static boolean deleteFileFolder(Robot robot, String path, boolean force) throws RobotException {
		String appFolder = getAppPath(robot);
		String appPath = appFolder + File.separator + path;
		boolean result = RobotFileTransfer.deleteFileFolder(robot, appPath, force);
		return result;
	}

	public static boolean deleteFileFolderTmp(Robot robot, String path, boolean force) throws RobotException {
		String tmpFolder = getAppTmpPath(robot);
		String tmpPath = tmpFolder + File.separator + path;
		boolean result = RobotFileTransfer.deleteFileFolder(robot, tmpPath, force);
		return result;
	}

	/**
	 * Checks the path relative to the app folder, not an absolute robot path.
	 */
	public static boolean isExisting(Robot robot, String path) throws RobotException {
		String appFolder = getAppPath(robot);
		String appPath = appFolder + File.separator + path;
		boolean result = RobotFileTransfer.isExisting(robot, appPath);
		return result;
	}
	
	public static boolean isExistingTmp(Robot robot, String path) throws RobotException {
		String tmpFolder = getAppTmpPath(robot);
		String tmpPath = tmpFolder + File.separator + path;
		boolean result = RobotFileTransfer.isExisting(robot, tmpPath);
		return result;
	}
	
	/**
	 * Relative path with no leading separator. Example: package com.example.demo gives
	 * apps/com.example.demo on Android.
	 */
	public static String getAppPath(Robot robot) {
		return APP_FOLDER + File.separator + robot.getContext().getPackageName();
	}
	
	/**
	 * Example: package com.example.demo gives apps/tmp/com.example.demo.
	 */
	public static String getAppTmpPath(Robot robot) {
		return APP_FOLDER + File.separator + TMP_FOLDER + File.separator + robot.getContext().getPackageName();
	}
}
