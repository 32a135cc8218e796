/*
 * Declares camera calls: fetching single images as raw bytes, streaming, taking a picture to an
 * output path, setting config, and choosing the active camera.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;

public interface RobotCameraProxy {
	boolean setAccessToken(String accessToken);

	byte[] getImage(int cameraIndex) throws RobotException;
	/**
	 * This overload adds resolution and color space, while the one above takes only the camera
	 * index.
	 */
	byte[] getImage(int cameraIndex, int resolution, int colorSpace) throws RobotException;
	boolean setConfig(int resolution, int frameRate, int colorSpace) throws RobotException;
	boolean startStreaming(int cameraIndex, int resolution, int frameRate, int colorSpace) throws RobotException;
	boolean stopStreaming() throws RobotException;
	String takePicture(int cameraIndex, int resolution, String outputPath, boolean useTransparency) throws RobotException;
	boolean setActiveCamera(int activeCamera) throws RobotException;

}
