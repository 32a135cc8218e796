package com.fpt.robot.vision;

import android.os.Environment;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotCameraProxy;
import com.fpt.robot.proxies.RobotFileTransferProxy;

/**
 * RobotCamera API for controlling robot camera
 */
public class RobotCamera {
	/**
	 * All camera calls resolve the service proxy lazily on first use; a null proxy means the
	 * service is not reachable yet, and each call retries the lookup instead of caching the
	 * failure.
	 */
	private static final String TAG = "RobotCamera";
	
	/**
	 * Camera index
	 */
	public static final int CAMERA_TOP = 0;
	public static final int CAMERA_BOTTOM = 1;
	
	/**
	 * Picture formats
	 */
	public static final String PICTURE_FORMAT_BMP = "bmp";
	public static final String PICTURE_FORMAT_JPG = "jpg";
	public static final String PICTURE_FORMAT_PNG = "png";
	
	/**
	 * Picture resolutions
	 */
	public static final int PICTURE_RESOLUTION_QQVGA = 0;
	public static final int PICTURE_RESOLUTION_QVGA = 1;
	public static final int PICTURE_RESOLUTION_VGA = 2;
	public static final int PICTURE_RESOLUTION_4VGA = 3;
	/**
	 * 960P is an alias of 4VGA, so both names send the same value 3 to the camera service.
	 */
	public static final int PICTURE_RESOLUTION_960P = PICTURE_RESOLUTION_4VGA;
	
	/**
	 * Picture color spaces
	 */
	public static final int PICTURE_COLORSPACE_BGR = 0;
	public static final int PICTURE_COLORSPACE_RGB = 1;
	public static final int PICTURE_COLORSPACE_GRAY = 2;
	
	
	private RobotCameraProxy mCameraProxy;
	private int mCameraIndex;
	private Robot mRobot;
	
	/**
	 * Package-private; callers obtain instances through getCamera, which does not validate the
	 * index.
	 */
	RobotCamera(Robot robot, int cameraIndex){
		mCameraIndex = cameraIndex;
		mRobot = robot;
	}
	
	/**
	 * Get number of robot cameras
	 * @return Number of robot cameras
	 */
	public static int getNumberOfCameras(Robot robot)
	{
		// TODO: Remove hard code
		return 2;
	}
	
	/**
	 * Get a specific robot camera. 
	 * @return Robot camera object
	 */
	public static RobotCamera getCamera(Robot robot, int cameraIndex)
	{
		return new RobotCamera(robot, cameraIndex);
	}
	
	/**
	 * Get a holder of preview of a robot camera.
	 * @return Robot camera preview holder.
	 */
	public static RobotCameraPreview getCameraPreview(Robot robot, int cameraIndex)
	{
		return new RobotCameraPreview(robot, cameraIndex);
	}
	
	/**
	 * Get current image data from robot camera 
	 * @return Image data
	 * @throws RobotException
	 */
	public byte[] getImage() throws RobotException
	{
		// Retried on every call while null, so a camera created before the service comes up starts
		// working once it becomes available.
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		byte[] image = mCameraProxy.getImage(mCameraIndex);
		return image;
	}
	
	/**
	 * Get current image data from robot camera 
	 * @param resolution Picture resolution
	 * @param colorSpace Picture color space
	 * @return Image data array
	 * @throws RobotException
	 */
	public byte[] getImage(int resolution, int colorSpace) throws RobotException
	{
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		// Unlike setConfig, this passes resolution and color space only for this one capture.
		byte[] image = mCameraProxy.getImage(mCameraIndex, resolution, colorSpace);
		return image;
	}
	
	/**
	 * Set robot camera config (take picture & streaming)
	 * @param resolution Picture resolution
	 * @param colorSpace Picture color space
	 * @return True if set robot camera config successfully
	 * @throws RobotException
	 */
	public boolean setConfig(int resolution, int colorSpace) throws RobotException
	{
		Log.d(TAG, "setConfig(resolution=" + resolution + ",colorSpace=" + colorSpace + ")");
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		boolean result = mCameraProxy.setConfig(mCameraIndex, resolution, colorSpace);
		return result;
	}
	
	
	
	/**
	 * Start streaming video from robot camera to a http port
	 * @param resolution Streaming video resolution
	 * @param fps Number of frames per second
	 * @param http_port Robot's HTTP port for streaming
	 * @return True if starting streaming video successfully
	 * @throws RobotException
	 */
	@Deprecated
	public boolean startStreaming(int resolution, int fps, int http_port) throws RobotException
	{
		Log.d(TAG, "startStreaming(resolution=" + resolution + 
						  ",fps=" + fps +
						  ",http_port=" + http_port + ")");
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		boolean result = mCameraProxy.startStreaming(mCameraIndex, resolution, fps, http_port);
		return result;
	}
	
	/**
	 * Stop streaming video from robot camera
	 * @return True if stopping streaming video successfully
	 * @throws RobotException
	 */
	@Deprecated
	public boolean stopStreaming() throws RobotException
	{
		Log.d(TAG, "stopStreaming()");
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		// The camera index is not passed, so this stops streaming for whichever camera the service
		// is streaming.
		boolean result = mCameraProxy.stopStreaming();
		return result;
	}

	/**
	 * Take a picture with robot camera and save it to local storage (sd-card, internal storage)
	 * @param resolution Picture resolution
	 * @param format Picture format
	 * @return True if take picture successfully
	 * @throws RobotException
	 */
	private boolean takePictureCommon(int resolution, String format, boolean actionEnabled, String savedPath) throws RobotException {
		Log.d(TAG, "takePicture(resolution=" + resolution + ",format=" + format + ")");
		if(mCameraProxy == null)
			mCameraProxy = mRobot.getCameraProxy();
		if(mCameraProxy == null)
		{
			throw new RobotException("Camera service is not available");
		}
		// The returned path is on the robot; an empty string signals capture failure, and the file
		// still has to be copied to this device.
		String picturePath = mCameraProxy.takePicture(mCameraIndex, resolution, format, actionEnabled);	
		System.out.println("Picture path: " + picturePath);
		if(picturePath.isEmpty()){
			throw new RobotException("Error when taking picture");
		}
		
		RobotFileTransferProxy fileTransferProxy = mRobot.getFileTransferProxy();
		// The picture is only reported as taken once the copy from the robot to savedPath
		// succeeds; a failed copy throws rather than returning false.
		if (!fileTransferProxy.pullFile(picturePath, savedPath)) {
			throw new RobotException("Pull file from robot failed!");
		}
		
		// Every failure path throws, so this method only ever returns true.
		return true;
	}
	
	/**
	 * Take a picture with robot camera and save it to local storage (sd-card, internal storage)
	 * @param resolution Picture resolution
	 * @param format Picture format
	 * @return Path to local picture file
	 * @throws RobotException
	 */
	public String takePicture(int resolution, String format) throws RobotException {
		// The file name is the current time in milliseconds plus the format as extension, e.g.
		// 1700000000000.jpg; two captures within the same millisecond would share a name.
		String savedPath = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(System.currentTimeMillis()) + "." + format;
		// takePictureCommon never returns false, so this throw is reached only if that changes.
		if (!takePictureCommon(resolution, format, false, savedPath))
			throw new RobotException("Cannot take picture from robot camera!");
		
		return savedPath;
	}
	
	public boolean takePicture(int resolution, String format, String savedPath) throws RobotException {
		return takePictureCommon(resolution, format, false, savedPath);
	}
	
	public String takePictureWithAction(int resolution, String format) throws RobotException {
		String savedPath = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(System.currentTimeMillis()) + "." + format;
		if (!takePictureCommon(resolution, format, true, savedPath))
			throw new RobotException("Cannot take picture from robot camera!");
		
		return savedPath;
	}
	
	public boolean takePictureWithAction(int resolution, String format, String savedPath) throws RobotException {
		return takePictureCommon(resolution, format, true, savedPath);
	}
	
	/**
	 * Take pictures with robot camera continuously and save to local storage (sd-card, internal storage)
	 * @param resolution Picture resolution
	 * @param format Picture format
	 * @param numberOfPictures Number of pictures to take
	 * @param interval Interval between two pictures take (in milliseconds)
	 * @return Paths to local picture files
	 * @throws RobotException 
	 */
	public String[] takePictures(int resolution, String format, int numberOfPictures, long interval) throws RobotException {
		// A negative count makes this array allocation throw NegativeArraySizeException; zero
		// returns an empty array without contacting the robot.
		String[] pictures = new String[numberOfPictures];
		
		for (int i = 0; i < numberOfPictures; i++) {
			// Any failed capture throws and discards the paths already collected, although their
			// files remain on storage.
			pictures[i] = takePicture(resolution, format);
			// The delay also follows the last picture, so the call lasts at least numberOfPictures
			// times interval.
			delay(interval);
		}
		
		return pictures;
	}
	
	public String[] takePicturesWithAction(int resolution, String format, int numberOfPictures, long interval) throws RobotException {
		String[] pictures = new String[numberOfPictures];
		
		for (int i = 0; i < numberOfPictures; i++) {
			pictures[i] = takePictureWithAction(resolution, format);
			delay(interval);
		}
		
		return pictures;
	}
	
	
	private void delay(long milliSeconds) {
		try {
			// A negative interval makes Thread.sleep throw IllegalArgumentException.
			Thread.sleep(milliSeconds);
		} catch (InterruptedException e) {
			// The interrupt is swallowed and the interrupt flag is not restored, so the capture
			// loop carries on.
			e.printStackTrace();
		}	
	}
}
