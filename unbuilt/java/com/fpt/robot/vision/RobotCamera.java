/*
 * Wraps one numbered robot camera and delegates to the remote camera service to read raw images,
 * change capture settings and take pictures. A picture is taken on the robot and then pulled to
 * the device's external storage, with its local path returned. getImage, setConfig and takePicture
 * each fetch the camera service from the Robot on first use and cache it in the instance. The
 * action variants run named robot behaviors and fixed sleeps around takePicture, so calls block
 * the calling thread for seconds.
 */
package com.fpt.robot.vision;

import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.audio.RobotAudioPlayer;
import com.fpt.robot.behavior.RobotBehavior;
import com.fpt.robot.misc.RobotFileTransfer;
import com.fpt.robot.misc.RobotLeds;
import com.fpt.robot.services.IRobotCameraService;

public class RobotCamera {
	
	private static final String TAG = "RobotCamera";

	
	/**
	 * The format string is passed to the service and also used as the local file extension, so
	 * "jpg" gives a name ending in ".jpg".
	 */
	public static final String PICTURE_FORMAT_JPG = "jpg";
	public static final String PICTURE_FORMAT_BMP = "bmp";
	public static final String PICTURE_FORMAT_PNG = "png";
	
	private int mCameraIndex;
	private Robot mRobot;
	private IRobotCameraService mCameraService;
	
	private static final String BEHAVIOR_TAKE_PICTURE = "take_picture";
	private static final String BEHAVIOR_HAND_CLICK = "hand_click";
	private static final String BEHAVIOR_COMPLETED_ACTION = "completed_action";
	
	/**
	 * This path names a file on the robot, because it is handed to playRemoteFile rather than read
	 * locally.
	 */
	private static final String SHUTTER_SOUND_FILE_PATH = "data/sounds/shutter.wav";
	
	RobotCamera(Robot robot, int cameraIndex) {
		mCameraIndex = cameraIndex;
		mRobot = robot;
	}
	
	public static int getNumberOfCameras(Robot robot) {
		// Always reports two cameras; the robot argument is not consulted.
		return 2;
	}
	
	/**
	 * Each call builds a new instance, so a service cached by one camera is not shared with
	 * another.
	 */
	public static RobotCamera getCamera(Robot robot, int cameraIndex) {
		return new RobotCamera(robot, cameraIndex);
	}
	
	public static RobotCameraPreview getCameraPreview(Robot robot, int cameraIndex) {
		return new RobotCameraPreview(robot, cameraIndex);
	}

	/**
	 * Get a byte array of the picture from the camera service.
	 */
	public byte[] getImage() throws RobotException {
		byte[] image = null;
		
		// The service is looked up lazily; the second null check turns a still-missing service
		// into a RobotException.
		if(mCameraService == null) {
			mCameraService = mRobot.getCameraService();
		}
		
		if(mCameraService == null) {
			throw new RobotException("Camera service does not available");
		}
		
		try {
			image = mCameraService.getImage(mCameraIndex);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Camera service");
		}
		
		return image;
	}
	
	public boolean setConfig(int resolution, int colorSpace, int fps) throws RobotException {
		Log.d(TAG, "setConfig(resolution=" + resolution + ",colorSpace=" + colorSpace + ",fps=" + fps + ")");
		
		boolean result = false;
		
		if(mCameraService == null) {
			mCameraService = mRobot.getCameraService();
		}
		
		if(mCameraService == null) {
			throw new RobotException("Camera service does not available");
		}
		
		try {
			result = mCameraService.setConfig(mCameraIndex, resolution, colorSpace, fps);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Camera service");
		}
		
		return result;
	}

	/**
	 * Take a picture from the camera that is set up from constructor.
	 * The robot blinks its eyes and plays a shutter sound, then the picture
	 * taken on the robot is pulled to the external storage of the mobile device.
	 * @return Full path name of the picture stored on the mobile device.
	 * @throws RobotException 
	 */
	public String takePicture(int resolution, String format) throws RobotException {
		
		Log.d(TAG, "takePicture(resolution=" + resolution + ",format=" + format + ")");
		
		String localFilePath = null;
		String remoteFilePath = null;
		
		if(mCameraService == null) {
			mCameraService = mRobot.getCameraService();
		}
		
		if(mCameraService == null) {
			throw new RobotException("Camera service does not available");
		}
		
		
		// Eye blink and shutter sound are cosmetic, so a failure is only logged and the capture
		// goes ahead.
		if(!blinkEyes()) {
			Log.w(TAG, "blink eyes failed!");
		}
		
		if(!playShutterSound()) {
			Log.w(TAG, "play shutter sound failed!");
		}
		
		try {
			remoteFilePath = mCameraService.takePicture(mCameraIndex,resolution, format);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Camera service");
		}
		
		// An empty remote path is the service's signal that the capture failed on the robot.
		if(remoteFilePath.isEmpty()) {
			throw new RobotException("Error when taking picture");
		}
		
		// The name is the current epoch milliseconds plus the format, for example 123456789.png
		// under the storage root.
		localFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(System.currentTimeMillis()) + "." + format;
		
		if(!RobotFileTransfer.pullFile(mRobot, remoteFilePath, localFilePath)) {
			throw new RobotException("Pull file from robot failed!");
		}
		
		return localFilePath;
	}
	
	/**
	 * The hands are raised, then after 2000 ms the click behavior runs, followed by 500 ms, the
	 * picture, another 500 ms and lowering the hands, about 3 s of sleeps in all.
	 */
	public String takePictureWithAction(int resolution, String format) throws RobotException {
		
		// Raise hands
		raiseHands();
		// Wait
		delay(2000);
		// Click hands
		handClick();
		// wait
		delay(500);
		// take picture
		String sPicturePath = takePicture(resolution, format);
		// wait
		delay(500);
		// drop hands
		dropHands();
		
		return sPicturePath;
	}
	
	/**
	 * The delay follows every shot, including the last, so n pictures wait n times delay; zero
	 * pictures gives an empty array.
	 */
	public String[] takePictures(int resolution, String format, int numberOfPictures, long delay) throws RobotException {
		String[] sPicturePaths = new String[numberOfPictures];
		
		for(int i = 0; i < numberOfPictures; i++) {
			sPicturePaths[i] = takePicture(resolution, format);
			delay(delay);
		}
		
		return sPicturePaths;
	}
	
	/**
	 * The hands are raised once for the whole burst, while each shot gets its own click and a 500
	 * ms pause before capture.
	 */
	public String[] takePicturesWithAction(int resolution, String format, int numberOfPictures, long delay) throws RobotException {
		// Raise hands
		raiseHands();
		// Wait
		delay(2000);
				
		String[] sPicturePaths = new String[numberOfPictures];
		
		for(int i = 0; i < numberOfPictures; i++) {
			// Click hands
			handClick();
			// wait
			delay(500);
			
			sPicturePaths[i] = takePicture(resolution, format);
			delay(delay);
		}
		
		// wait
		delay(500);
		// drop hands
		dropHands();
		
		return sPicturePaths;
	}
	
	/**
	 * An interrupt ends the sleep early; the exception is printed and not rethrown, so the caller
	 * carries on.
	 */
	private void delay(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private boolean blinkEyes() throws RobotException {
		return RobotLeds.blinkEyes(mRobot);
	}
	
	private boolean playShutterSound() throws RobotException {
		return RobotAudioPlayer.playRemoteFile(mRobot, SHUTTER_SOUND_FILE_PATH);
	}
	
	private void raiseHands() throws RobotException {
		RobotBehavior.runBehavior(mRobot, BEHAVIOR_TAKE_PICTURE);
	}
	
	private void handClick() throws RobotException {
		RobotBehavior.runBehavior(mRobot, BEHAVIOR_HAND_CLICK);
	}
	
	private void dropHands() throws RobotException {
		RobotBehavior.runBehavior(mRobot, BEHAVIOR_COMPLETED_ACTION);
	}
}
