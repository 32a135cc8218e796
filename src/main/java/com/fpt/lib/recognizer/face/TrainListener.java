package com.fpt.lib.recognizer.face;

import com.fpt.lib.face.objects.ErrorInfo;
import com.fpt.lib.face.objects.FaceException;

/**
 * Receives training results; when an error occurs, either method may be called, depending on where
 * it happened.
 */
public interface TrainListener {
	/**
	 * Callback method when train operation is done
	 * 
	 * @param success
	 *            determined success or not
	 * @param ID
	 *            userID
	 * @param name
	 *            username
	 * @param error
	 *            error info
	 */
	public abstract void onTrained(boolean success, String ID, String name,
			ErrorInfo error);

	/**
	 * listen error can occurs
	 * 
	 * @param e
	 *            the type of error
	 */
	public abstract void onError(FaceException e);
}
