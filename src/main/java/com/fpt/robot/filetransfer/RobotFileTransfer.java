/*
 * Package-private layer that sends robot-side paths straight to the robot's file transfer proxy.
 * RobotFile calls it after adding the per-app prefix. Each method fetches the proxy from the robot
 * on every call and returns the proxy's result unchanged. Only pushFile and pullFile check their
 * arguments, rejecting null or empty paths with RobotException before any proxy call.
 */
package com.fpt.robot.filetransfer;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotFileTransferProxy;

/*package*/ class RobotFileTransfer {
	@Deprecated
	public static String getBasePath(Robot robot) throws RobotException {
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		String result = proxy.getBasePath();
		return result;
	}
	
	/**
	 * RobotFile also calls this for its own pushes after creating the parent folders.
	 */
	public static boolean pushFile(Robot robot, String localFilePath, String targetFilePath) throws RobotException {
		if (localFilePath == null || targetFilePath == null || localFilePath.isEmpty() || targetFilePath.isEmpty())
			throw new RobotException("Invalid file paths!");
		
		
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		boolean result = proxy.pushFile(localFilePath, targetFilePath);
		return result;
	}
	
	/**
	 * The robot path comes first, in the same order the proxy expects.
	 */
	public static boolean pullFile(Robot robot, String targetFilePath, String localFilePath) throws RobotException {
		if (localFilePath == null || targetFilePath == null || localFilePath.isEmpty() || targetFilePath.isEmpty())
			throw new RobotException("Invalid file paths!");

		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		boolean result = proxy.pullFile(targetFilePath, localFilePath);
		return result;
	}
	
	/**
	 * No path check here; the path goes to the proxy as given.
	 */
	public static boolean createFolder(Robot robot, String folderPath) throws RobotException {
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		boolean result = proxy.createFolder(folderPath);
		return result;
	}
	
	public static boolean deleteFileFolder(Robot robot, String path, boolean force) throws RobotException {
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		boolean result = proxy.deleteFileFolder(path, force);
		return result;
	}

	/**
	 * Goes to the proxy's checkExisting. RobotFile uses it to decide whether folders need
	 * creating.
	 */
	public static boolean isExisting(Robot robot, String path) throws RobotException {
		RobotFileTransferProxy proxy = robot.getFileTransferProxy();
		boolean result = proxy.checkExisting(path);
		return result;
	}
}
