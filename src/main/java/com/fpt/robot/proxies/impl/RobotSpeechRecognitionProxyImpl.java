/*
 * Drives the robot's "speech_recognition" service: language selection, numeric parameters,
 * vocabulary, expression toggles, starting and stopping recognition, and recognizing a stored
 * audio file. Every method shares the one RobotServiceProxy and follows the same exchange: write
 * an operation code and its arguments into a fresh request parcel, then send it with transaction
 * code 0. Next it reads a status int and, only when both that status and the transport result are
 * 0, a typed payload. Otherwise it returns a neutral default (false, 0f, an empty array or an
 * empty string). Both parcels are recycled before a normal return.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotSpeechRecognitionProxy;

public class RobotSpeechRecognitionProxyImpl implements
		RobotSpeechRecognitionProxy {

	public final static String SERVICE_NAME = "speech_recognition";
	/**
	 * Each code below is written as the first int of its request, so renumbering one changes which
	 * operation the service is asked to perform.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION
			+ 0;
	public static final int ROBOT_TRANSACTION_getAvailableLanguages = ROBOT_FIRST_CALL_TRANSACTION
			+ 1;
	public static final int ROBOT_TRANSACTION_getCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION
			+ 2;
	public static final int ROBOT_TRANSACTION_setCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION
			+ 3;
	public static final int ROBOT_TRANSACTION_getParameter = ROBOT_FIRST_CALL_TRANSACTION
			+ 4;
	public static final int ROBOT_TRANSACTION_setParameter = ROBOT_FIRST_CALL_TRANSACTION
			+ 5;
	public static final int ROBOT_TRANSACTION_setAudioExpression = ROBOT_FIRST_CALL_TRANSACTION
			+ 6;
	public static final int ROBOT_TRANSACTION_setVisualExpression = ROBOT_FIRST_CALL_TRANSACTION
			+ 7;
	public static final int ROBOT_TRANSACTION_setVocabulary = ROBOT_FIRST_CALL_TRANSACTION
			+ 8;
	public static final int ROBOT_TRANSACTION_setWordListAsVocabulary = ROBOT_FIRST_CALL_TRANSACTION
			+ 9;
	public static final int ROBOT_TRANSACTION_recognizeUsingGoogle = ROBOT_FIRST_CALL_TRANSACTION
			+ 10;
	public static final int ROBOT_TRANSACTION_recognizeUsingFASR = ROBOT_FIRST_CALL_TRANSACTION
			+ 11;
	public static final int ROBOT_TRANSACTION_startRecognition = ROBOT_FIRST_CALL_TRANSACTION
			+ 12;
	public static final int ROBOT_TRANSACTION_stopRecognition = ROBOT_FIRST_CALL_TRANSACTION
			+ 13;


	/**
	 * Bound at construction to the service name, address and port; every method in this class
	 * sends through this single instance.
	 */
	private RobotServiceProxy mProxy;

	public RobotSpeechRecognitionProxyImpl(String robotAddress, int robotPort) {
		mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}
	
	@Override
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	@Override
	public boolean startRecognition() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// The request carries only the operation code (12), and success is judged solely by the
		// reply's status int, since no payload follows it.
		_data.writeInt(ROBOT_TRANSACTION_startRecognition);
		
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean stopRecognition() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// Mirrors startRecognition with code 13; nothing but the status is read back.
		_data.writeInt(ROBOT_TRANSACTION_stopRecognition);
		
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public String[] getAvailableLanguages() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// An empty array rather than null lets callers iterate the result even when the call
		// fails.
		String[] result = new String[0];
		_data.writeInt(ROBOT_TRANSACTION_getAvailableLanguages);
		
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readStringArray();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public String getCurrentLanguage() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Defaults to an empty string, so a failed call and an empty language name look the same
		// to the caller.
		String result = new String();
		_data.writeInt(ROBOT_TRANSACTION_getCurrentLanguage);
		
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readString();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setCurrentLanguage(String language) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setCurrentLanguage);
		// The language string follows code 3 in the request.
		_data.writeString(language);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// Unlike the other setters here, success also needs the service to send true in a
				// boolean after the status int, and the two must be read in that order.
				result = _reply.readBoolean();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public float getParameter(String parameter) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Left at 0f unless the status is 0 and a float follows it in the reply.
		float result = 0f;
		_data.writeInt(ROBOT_TRANSACTION_getParameter);
		_data.writeString(parameter);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = _reply.readFloat();
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setParameter(String parameter, float value)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setParameter);
		// Fields go in the order the service reads them: for example, setParameter(name, 0.5f)
		// sends int 5, the name string, then float 0.5.
		_data.writeString(parameter);
		_data.writeFloat(value);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setAudioExpression(boolean enable) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setAudioExpression);
		// The flag travels as a boolean after code 6; the reply holds only the status.
		_data.writeBoolean(enable);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setVisualExpression(boolean enable) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setVisualExpression);
		// Same layout as setAudioExpression but under code 7.
		_data.writeBoolean(enable);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setVocabulary(String[] vocabulary,
			boolean enableWordSpotting) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setVocabulary);
		// The vocabulary array is written first and the word-spotting flag second; swapping these
		// two writes would change what the service reads.
		_data.writeStringArray(vocabulary);
		_data.writeBoolean(enableWordSpotting);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean setWordListAsVocabulary(String[] vocabulary)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// Same payload as setVocabulary minus the word-spotting flag, under its own code 9.
		_data.writeInt(ROBOT_TRANSACTION_setWordListAsVocabulary);
		_data.writeStringArray(vocabulary);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public boolean recognizeUsingGoogleSTT(String filePath, String language)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// Sends code 10 with the file path and then the language; the reply carries only a status,
		// so this call returns no recognized text.
		_data.writeInt(ROBOT_TRANSACTION_recognizeUsingGoogle);
		_data.writeString(filePath);
		_data.writeString(language);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

}
