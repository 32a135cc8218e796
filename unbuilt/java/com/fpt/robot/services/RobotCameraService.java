/*
 * Bridges IRobotCameraService calls to a native service named "camera" using a request and reply
 * pattern. A transaction code and its arguments go into a RobotParcel, transact checks the
 * transport and the leading status int, and payload is read only after an okay status. getImage
 * returns the raw frame bytes, while captureImage reads the same frame plus its width and height,
 * compresses it from YUY2 to JPEG, and decodes a downsampled Bitmap. Failures become an empty
 * array, null, false or an empty string instead of exceptions.
 */
package com.fpt.robot.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class RobotCameraService extends IRobotCameraService.Stub {

	private static final String TAG = "RobotCameraService";

	/**
	 * Codes 1 to 3 are the request numbers sent to the native camera service; getImage and
	 * captureImage both send code 2.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION = 0x00000000;
	private static final int ROBOT_TRANSACTION_setConfig = ROBOT_FIRST_CALL_TRANSACTION + 1;
	private static final int ROBOT_TRANSACTION_getImage = ROBOT_FIRST_CALL_TRANSACTION + 2;
	private static final int ROBOT_TRANSACTION_takePicture = ROBOT_FIRST_CALL_TRANSACTION + 3;

	/**
	 * transact accepts only these two reply statuses and throws on any other value.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;

	private RobotServiceManagerNative mServiceManagerNative;
	
	private String SERVICE_NAME = "camera";
	
	public RobotCameraService(RobotServiceManagerNative svcmgr) {
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Returns the okay or fail status, with the reply positioned after it. A nonzero transport
	 * result or an unknown status throws RobotServiceException.
	 */
	private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
		if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0) {
			throw new RobotServiceException("service transact failed!");
		}

		//Reset data pos for read
		reply.setDataPosition(0);
		
		// Get reply code and read int acording to protocol 
		int rc = reply.readInt();
		if (rc != ROBOT_SERVICE_OKAY_RESPONSE && rc != ROBOT_SERVICE_FAIL_RESPONSE) {
			throw new RobotServiceException("service transact returned with unregconized status!");
		}

		return rc;
	}

	/**
	 * Returns the frame as sent: a size int, then the bytes. A fail status or any caught exception
	 * gives an empty array.
	 */
	@Override
	public byte[] getImage(int cameraIndex) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        byte[] image = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getImage);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	image = new byte[0];
            }
            else {
            	int image_size = _reply.readInt();
                // The buffer's backing array is sized from image_size and passed to readByteArray
                // to be filled in place. A negative size makes ByteBuffer.allocate throw
                // IllegalArgumentException, which the broader catch handles.
                ByteBuffer image_buf = ByteBuffer.allocate(image_size);
            	_reply.readByteArray(image_buf.array());
            	image = image_buf.array();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new byte[0];
		}
		catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new byte[0];
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return image;
	}

	@Override
	public boolean setConfig(int cameraIndex, int resolution, int colorSpace, int fps) throws RemoteException {
		Log.d(TAG, "setConfig(cameraIndex=" + cameraIndex + ",resolution="+resolution+",colorSpace="+colorSpace+",fps="+fps+")");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true;

        try {
            _data.writeInt(ROBOT_TRANSACTION_setConfig);
            _data.writeInt(resolution);
            _data.writeInt(colorSpace);
            _data.writeInt(fps);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	result = false;
            }
            else {
            	result = true;
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return false;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return result;
	}

	/**
	 * Fetches a frame with the same request as getImage and returns a Bitmap scaled toward
	 * reqWidth by reqHeight. A fail status or any exception returns null.
	 */
	@Override
	public Bitmap captureImage(int cameraIndex, int reqWidth, int reqHeight) throws RemoteException {
		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        Bitmap bitmap = null;

        try {
            _data.writeInt(ROBOT_TRANSACTION_getImage);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	bitmap = null;
            }
            else {
            	//Get Raw Image
            	int image_size = _reply.readInt();
                // The reply layout after the status is size, raw bytes, width, height, and the
                // reads must follow that order.
                ByteBuffer image_buf = ByteBuffer.allocate(image_size);
            	_reply.readByteArray(image_buf.array());
            	
            	//Get image frame size
            	int width = _reply.readInt();
            	int height = _reply.readInt();
            	
            	//Convert to JPEG
            	ByteArrayOutputStream out = new ByteArrayOutputStream();
            	// YuvImage interprets the bytes as YUY2 at width by height, so the frame must
            	// match that format and size; an exception from here ends up in the broad catch as
            	// null.
            	YuvImage yuvImage = new YuvImage(image_buf.array(), ImageFormat.YUY2, width, height, null);
            	// Compresses the whole frame at JPEG quality 80; the JPEG exists only so that
            	// BitmapFactory can decode it with sampling.
            	yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, out);
            	byte[] imageBytes = out.toByteArray();
            	
            	//Clean up temporary variables
            	image_buf = null;
            	out.flush();
            	out = null;
            	
            	//Sampled down Bitmap
            	bitmap = decodeSampledBitmap(imageBytes, reqWidth, reqHeight);
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return null;
		}
		catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return null;
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return bitmap;
	}
	
	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds set, only fills outWidth and
	 * outHeight, and the second decodes the pixels at the chosen inSampleSize. Being static
	 * synchronized, it lets only one caller at a time decode, across all instances.
	 */
	private static synchronized Bitmap decodeSampledBitmap(byte[] b, int reqWidth, int reqHeight) {
        // Decode bounds only
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(b, 0, b.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(b, 0, b.length, options);
    }

    /**
     * Picks a subsampling factor from the decoded bounds: it starts from the ratio of the shorter
     * side to its requested size, then grows until the pixel count is at most twice the requested
     * area.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When neither dimension exceeds the request, the factor stays 1 and the image decodes at
        // full size.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                // Example: a 1280x960 frame with a request of 100x400. Width exceeds height, so
                // the start is round(960/400)=2. The cap is 100*400*2=80000; 1228800/4 and
                // 1228800/9 both exceed it, but 1228800/16=76800 does not, so the result is 4.
                inSampleSize = Math.round((float) height / reqHeight);
            } else {
                inSampleSize = Math.round((float) width / reqWidth);
            }

            final float totalPixels = width * height;

            // Keep increasing the sample size until the sampled image has at most
            // twice the requested number of pixels.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // If rounding gives 0, the first division is by zero and yields infinity for a nonzero
            // frame area, so the loop raises the factor to at least 1.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

	/**
	 * Sends the code, the resolution and the format string, and returns the string read after an
	 * okay status. A fail status or an error returns an empty string.
	 */
	@Override
	public String takePicture(int cameraIndex, int resolution, String format) throws RemoteException {
		Log.d(TAG, "takePicture(cameraIndex=" + cameraIndex + ",resolution="+resolution+",format="+format+")");

		RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String picturePath;

        try {
            _data.writeInt(ROBOT_TRANSACTION_takePicture);
            _data.writeInt(resolution);
            _data.writeString(format);

            int _rc = transact(_data, _reply);
            if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
            	picturePath = new String();
            }
            else {
            	picturePath = _reply.readString();
            }
        } catch (RobotServiceException e) {
            e.printStackTrace();
            Log.e(TAG, "transaction with native robot service failed!");
            return new String();
        } finally {
            _data.recycle();
            _reply.recycle();
        }

        return picturePath;
	}
}
