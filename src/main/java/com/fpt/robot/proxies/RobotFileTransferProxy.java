/*
 * Declares file calls on the robot: push and pull between two paths, size and existence checks,
 * base path lookup, and folder creation and deletion.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotFileTransferProxy {
	boolean setAccessToken(String accessToken);

    boolean pushFile(String inputFilePath, String outputFilePath) throws RobotException;
    boolean pullFile(String inputFilePath, String outputFilePath) throws RobotException;
    int getSizeOfFile(String inputFilePath) throws RobotException;
    String getBasePath() throws RobotException;
    boolean createFolder(String inputFilePath) throws RobotException;
    /**
     * Deletes a file or folder, and the isExpandedPath flag travels with the path.
     */
    boolean deleteFileFolder(String inputFilePath,boolean isExpandedPath) throws RobotException;
    boolean checkExisting(String inputFilePath) throws RobotException;
}
