package com.fpt.robot.misc;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotFileTransferService;

/**
 * Static wrappers over IRobotFileTransferService; each call fetches the service from the robot and
 * turns a RemoteException into a RobotException.
 */
public class RobotFileTransfer {

	private static final String TAG = "RobotFileTransfer";
	
	/**
	 * Get the base path where SDK saves data
	 * @param robot
	 * @return base path
	 * @throws RobotException
	 * @see RobotException
	 */
	public static String getBasePath(Robot robot) 
			throws RobotException {
		
		// The service is fetched on each call, so a null one throws rather than returning a
		// default value.
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}
		
		String resp = "";
		try {
			// Whatever the service returns is passed through as is; the "" default is only kept if
			// the call throws.
			resp = fileTransferService.getBasePath();
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}
		
		return resp;
	}
	
	/**
	 * Pushes file from a file path to another
	 * @param robot
	 * @param localFilePath local file path from our mobile device
	 * @param targetFilePath target file path to put into robot's drive
	 * @return true if successfully, false otherwise
	 * @throws RobotException
	 */
	public static boolean pushFile(Robot robot, String localFilePath, String targetFilePath) 
			throws RobotException {
		
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}
		
		// Empty paths are rejected locally; a null path would throw a NullPointerException here
		// instead of a RobotException.
		if (localFilePath.isEmpty() || targetFilePath.isEmpty()) {
			throw new RobotException("Invalid file paths!");
		}
		
		boolean result = false;
		try {
			// Argument order is local then target, as in this method's signature.
			result = fileTransferService.pushFile(localFilePath, targetFilePath);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}
		
		return result;
	}
	
	/**
	 * Pulls file from robot to mobile device
	 * @param robot
	 * @param targetFilePath target file path from robot's drive to pulled
	 * @param localFilePath local file path of our mobile device to kept
	 * @return true if successfully, false otherwise 
	 * @throws RobotException
	 */
	public static boolean pullFile(Robot robot, String targetFilePath, String localFilePath)
			throws RobotException {
		
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}
		
		// Same empty-path check as pushFile; both paths must be non-empty.
		if (localFilePath.isEmpty() || targetFilePath.isEmpty()) {
			throw new RobotException("Invalid file paths!");
		}
		
		boolean result = false;
		try {
			// Argument order is target then local, matching pullFile's signature, which is the
			// reverse of pushFile's.
			result = fileTransferService.pullFile(targetFilePath, localFilePath);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}
		
		return result;
	}
	
	/**
	 * Creates a folder in robot by path
	 * @param robot
	 * @param folderPath
	 * @return true if successfully, false otherwise 
	 * @throws RobotException
	 */
	public static boolean createFolder(Robot robot, String folderPath)
			throws RobotException {
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}

		boolean result = false;
		try {
			// No empty-path check, so the path goes straight to the service; DatabaseTransfer
			// treats a false result as a failure to create.
			result = fileTransferService.createFolder(folderPath);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}

		return result;
	}
	
	/**
	 * Delete the file or folder
	 * @param robot
	 * @param path the file or folder needs to delete
	 * @param isForce force flag passed to the service
	 * @return true | false 
	 * @throws RobotException
	 */
	public static boolean deleteFileFolder(Robot robot, String path, boolean isForce)
			throws RobotException {
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}

		boolean result = false;
		try {
			// isForce is passed unchanged; its effect is decided by the service.
			result = fileTransferService.deleteFileFolder(path, isForce);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}

		return result;
	}
	
	/**
	 * Checks if the file or folder exists
	 * @param robot
	 * @param path path on robot
	 * @return true | false. If true : the path is existing | false: is not existing in robot
	 * @throws RobotException
	 */
	public static boolean isExisting(Robot robot, String path)
			throws RobotException {
		IRobotFileTransferService fileTransferService = robot.getFileTransferService();
		if (null == fileTransferService) {
			throw new RobotException("File Transfer service does not available");
		}

		boolean result = false;
		try {
			// Delegates to checkExisting; false means either absent or reported absent by the
			// service.
			result = fileTransferService.checkExisting(path);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to File Transfer service");
		}

		return result;
	}
}
