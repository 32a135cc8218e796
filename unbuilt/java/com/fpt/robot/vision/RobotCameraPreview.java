package com.fpt.robot.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotCameraService;

import java.util.concurrent.ArrayBlockingQueue;

public class RobotCameraPreview {
	
	private static final String TAG = "RobotCameraPreview";
	
	// running status
	private Boolean mIsStopPreviewRequested; //true: stop requested, false: not stop yet
	/**
	 * Both flags are only changed from the thread that calls startPreview and stopPreview.
	 */
	private Boolean mIsPreviewRunning;

	// image queue
	private final int MAX_UPDATE_IMAGES = 5;
	/**
	 * Bounded queue between the handler and the drawing thread; when five bitmaps are waiting, a
	 * newly arrived bitmap is dropped rather than blocking the handler's thread.
	 */
	private ArrayBlockingQueue<Bitmap> mUpdateImages = new ArrayBlockingQueue<Bitmap>(MAX_UPDATE_IMAGES);
	
	// threads
	private UpdateImageThread mUpdateImageThread;
	private DrawImageThread mDrawImageThread;
	
	// surface holder
	private SurfaceHolder mSurfaceHolder;

	//camera index
	private int mCameraIndex;
	
	private Robot mRobot;
	private IRobotCameraService mCameraService;
	
	public RobotCameraPreview(Robot robot, int cameraIndex) {
		mUpdateImageThread = null;
		mDrawImageThread = null;
		mIsStopPreviewRequested = false;
		mIsPreviewRunning = false;
		
		mCameraIndex = cameraIndex;
		mRobot = robot;
	}
	
	/**
	 * Sets the SurfaceHolder that will be used by the preview.
	 */
	public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
		mSurfaceHolder = surfaceHolder;
	}

	/**
	 * If the preview has not yet started, it will be started. If the preview is
	 * already started, this method does nothing. The preview will be streamed
	 * to the surface holder specified by setPreviewDisplay.
	 */
	public boolean startPreview() throws RobotException {
		// A second start while running is a no-op returning true.
		if(mIsPreviewRunning) {
			return true;
		}
		
		// Cleared before the threads start so a preview stopped earlier can run again.
		mIsStopPreviewRequested = false;

		try {
			mDrawImageThread = new DrawImageThread();
			mUpdateImageThread = new UpdateImageThread();

			mDrawImageThread.start();
			mUpdateImageThread.start();
		} catch (Exception e) {
			throw new RobotException("Error when starting robot camera preview");
		}
		
		mIsPreviewRunning = true;
		return true;
	}

	/**
	 * Requests the preview threads to stop and waits for them to exit.
	 * @throws RobotException 
	 */
	public boolean stopPreview() throws RobotException {
		if(!mIsPreviewRunning) {
			return true;
		}
		
		try {
			// Assigning true replaces the Boolean object, so the lock taken here and the lock read
			// by the threads need not be the same object; visibility of the new value rests on
			// those monitors.
			synchronized (mIsStopPreviewRequested) {
				mIsStopPreviewRequested = true;
			}
			// The drawing thread may be blocked in take on an empty queue, so it is interrupted
			// before this join.
			mDrawImageThread.interrupt();
			mDrawImageThread.join();
			mUpdateImageThread.join();
		} catch (InterruptedException e) {
			throw new RobotException("Error when stopping robot camera preview");
		}
		
		mDrawImageThread = null;
		mUpdateImageThread = null;
		
		mIsPreviewRunning = false;
		return true;
	}

	// Drawing image thread: drawing camera image data to screen 
	private class DrawImageThread extends Thread {
		@Override
		public void run() {
			while (true) {
				Canvas mCanvas = null;
				synchronized (mIsStopPreviewRequested) {
					if (mIsStopPreviewRequested) {
						break;
					}
				}
				
				try {
					// The canvas is locked only after a bitmap is taken, so it is not held while
					// the queue is empty.
					Bitmap b = mUpdateImages.take();
					mCanvas = mSurfaceHolder.lockCanvas();
					if (b != null) {
						mCanvas.drawBitmap(b, 0, 0, null);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Runs even when take was interrupted, so a taken canvas lock is always released.
					if (mCanvas != null) {
						mSurfaceHolder.unlockCanvasAndPost(mCanvas);
					}
				}
			}
			Log.d(TAG, "draw image thread exited!");
		}
	}

	// Getting image thread: getting image data from camera
	private class UpdateImageThread extends Thread {
		@Override
		public void run() {
			
			if(mCameraService == null) {
				try {
					mCameraService = mRobot.getCameraService();
				} catch (RobotException e) {
					e.printStackTrace();
				}
			}
			
			if(mCameraService == null) {
				Log.e(TAG, "Camera service does not available! Exit...");
				return;
			}

			// The requested image size is read once from the surface when the thread starts; later
			// surface resizes are not picked up.
			int imageReqWidth = mSurfaceHolder.getSurfaceFrame().width();
			int imageReqHeight = mSurfaceHolder.getSurfaceFrame().height();
			
			Bitmap imageBuffer;
			
			while (true) {
				imageBuffer = null;
				
				synchronized (mIsStopPreviewRequested) {
					if (mIsStopPreviewRequested) {
						break;
					}
				}
				
				try {
					imageBuffer = mCameraService.captureImage(mCameraIndex, imageReqWidth, imageReqHeight);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				// A null image, including one after a RemoteException, ends the capture loop for
				// good.
				if (imageBuffer == null) {
					Log.e(TAG, "error when get image!");
					break;
				}
				
				// Bitmaps reach the queue through the handler rather than directly, so queuing
				// happens on the handler's thread.
				mUpdateImageHandler.sendMessage(Message.obtain(mUpdateImageHandler, -1, imageBuffer));
			}
			
			Log.d(TAG, "update image thread exited!");
		}
	}

	/**
	 * Created without a Looper argument, so it binds to the thread constructing this preview,
	 * which must have a Looper.
	 */
	private Handler mUpdateImageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bitmap b = (Bitmap) msg.obj;
				mUpdateImages.offer(b);
			}
		}
	};

}
