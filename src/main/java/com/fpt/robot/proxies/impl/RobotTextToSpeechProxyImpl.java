/*
 * Controls the robot's "texttospeech" service: speaking text, stopping speech, and getting or
 * setting language, voice and volume. All methods share one RobotServiceProxy and build a request
 * whose first int is an operation code, followed by arguments in a fixed order, sent with
 * transaction code 0. A reply is trusted only when the transport result and the leading status int
 * are both 0, after which any payload is read. Otherwise the method returns false, 0f, an empty
 * array or an empty string. Both parcels are recycled before a normal return.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.proxies.RobotTextToSpeechProxy;

public class RobotTextToSpeechProxyImpl implements RobotTextToSpeechProxy {

	public final static String SERVICE_NAME = "texttospeech";
	/**
	 * Codes below are offsets from this base and are sent as each request's first int; changing
	 * one changes which operation the service runs.
	 */
	public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	public static final int ROBOT_TRANSACTION_transact = ROBOT_FIRST_CALL_TRANSACTION
			+ 0;
	public static final int ROBOT_TRANSACTION_say = ROBOT_FIRST_CALL_TRANSACTION
			+ 1;
	public static final int ROBOT_TRANSACTION_getSupportedLanguages = ROBOT_FIRST_CALL_TRANSACTION
			+ 2;
	public static final int ROBOT_TRANSACTION_getAvailableVoices = ROBOT_FIRST_CALL_TRANSACTION
			+ 3;
	public static final int ROBOT_TRANSACTION_getCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION
			+ 4;
	public static final int ROBOT_TRANSACTION_setCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION
			+ 5;
	public static final int ROBOT_TRANSACTION_getCurrentVoice = ROBOT_FIRST_CALL_TRANSACTION
			+ 6;
	public static final int ROBOT_TRANSACTION_setCurrentVoice = ROBOT_FIRST_CALL_TRANSACTION
			+ 7;
	public static final int ROBOT_TRANSACTION_getVolume = ROBOT_FIRST_CALL_TRANSACTION
			+ 8;
	public static final int ROBOT_TRANSACTION_setVolume = ROBOT_FIRST_CALL_TRANSACTION
			+ 9;
	public static final int ROBOT_TRANSACTION_sayStoppable = ROBOT_FIRST_CALL_TRANSACTION
			+ 10;
	public static final int ROBOT_TRANSACTION_shutUp = ROBOT_FIRST_CALL_TRANSACTION
			+ 11;

	/**
	 * Created once in the constructor from the service name, address and port, and shared by every
	 * method here.
	 */
	private RobotServiceProxy mProxy;

	public RobotTextToSpeechProxyImpl(String robotAddress, int robotPort) {
		mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
	}

	@Override
	public boolean setAccessToken(String access_token) {
		return mProxy.setAccessToken(access_token);
	}

	@Override
	public boolean say(String text, String language) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_say);
		// Language is written before text even though the method takes text first; the service
		// reads the fields in this order, so swapping these lines would mix them up.
		_data.writeString(language);
		_data.writeString(text);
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
	public boolean sayStoppable(String text, String language)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// Same layout as say, language then text, but sent under code 10 instead of 1.
		_data.writeInt(ROBOT_TRANSACTION_sayStoppable);
		_data.writeString(language);
		_data.writeString(text);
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
	public boolean shutUp() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		// Only the code is sent; the status int alone decides the result.
		_data.writeInt(ROBOT_TRANSACTION_shutUp);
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
	public String[] getSupportLanguages() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// An empty array keeps callers from getting null when the call fails.
		String[] result = new String[0];
		_data.writeInt(ROBOT_TRANSACTION_getSupportedLanguages);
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
	public String[] getAvailableVoices(String language) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String[] result = new String[0];
		_data.writeInt(ROBOT_TRANSACTION_getAvailableVoices);
		// Voices are listed per language, so the language string follows code 3.
		_data.writeString(language);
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
		// Defaults to an empty string, which a failed call also returns.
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
		_data.writeString(language);
		if (0 == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
			int ret = _reply.readInt();
			if (ret == 0) {
				// Here success needs only status 0; no boolean is read after it.
				result = true;
			}
		}
		_data.recycle();
		_reply.recycle();
		return result;
	}

	@Override
	public String getCurrentVoice(String language) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String result = new String();
		_data.writeInt(ROBOT_TRANSACTION_getCurrentVoice);
		// The current voice is queried per language, which follows code 6 in the request.
		_data.writeString(language);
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
	public boolean setCurrentVoice(String language, String voice)
			throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setCurrentVoice);
		// Language precedes voice: for example, setCurrentVoice(lang, voice) sends int 7, then
		// lang, then voice.
		_data.writeString(language);
		_data.writeString(voice);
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
	public float getVolume() throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		// Remains 0f unless the status is 0 and a float follows it.
		float result = 0f;
		_data.writeInt(ROBOT_TRANSACTION_getVolume);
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
	public boolean setVolume(float volume) throws RobotException {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean result = false;
		_data.writeInt(ROBOT_TRANSACTION_setVolume);
		// The volume is sent unchecked as a float after code 9; any range limits are left to the
		// service.
		_data.writeFloat(volume);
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
