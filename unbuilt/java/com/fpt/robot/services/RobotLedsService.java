/*
 * Implements the LED interface stub by forwarding each call to a native robot service through
 * RobotServiceManagerNative. Every public method builds a request parcel whose first int is a
 * transaction code from the table below, followed by that call's arguments, and hands it with a
 * reply parcel to the private transact helper. transact sends the request under the "leds" service
 * name, rewinds the reply and checks its leading status word. Methods then read any result values
 * that follow that word. Each method turns a FAIL status or a RobotServiceException into a default
 * value (false, 0.0f, or an empty list or array) and recycles both parcels in a finally block.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

import java.util.List;
import java.util.Vector;

public class RobotLedsService extends IRobotLedsService.Stub
{
	private static final String TAG = "RobotLedsService";
	/**
	 * Passed to serviceTransact with every request; it is an instance field rather than a
	 * constant, but nothing in this class assigns it again.
	 */
	private String SERVICE_NAME = "leds";
	/**
	 * Base for the transaction codes: each code is this base plus a fixed offset, so the
	 * operations are numbered 1 through 20, and one of them is always written as the first int of
	 * a request.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION	= 0x00000000;
	private static final int ROBOT_TRANSACTION_createLedsGroup	= ROBOT_FIRST_CALL_TRANSACTION + 1;
	private static final int ROBOT_TRANSACTION_listLedsInGroup	= ROBOT_FIRST_CALL_TRANSACTION + 2;
	private static final int ROBOT_TRANSACTION_listLeds			= ROBOT_FIRST_CALL_TRANSACTION + 3;
	private static final int ROBOT_TRANSACTION_earLedsSetAngle	= ROBOT_FIRST_CALL_TRANSACTION + 4;
	private static final int ROBOT_TRANSACTION_fade				= ROBOT_FIRST_CALL_TRANSACTION + 5;
	private static final int ROBOT_TRANSACTION_fadeListRGB		= ROBOT_FIRST_CALL_TRANSACTION + 6;
	private static final int ROBOT_TRANSACTION_fadeRGB			= ROBOT_FIRST_CALL_TRANSACTION + 7;
	private static final int ROBOT_TRANSACTION_getIntensity		= ROBOT_FIRST_CALL_TRANSACTION + 8;
	private static final int ROBOT_TRANSACTION_setIntensity		= ROBOT_FIRST_CALL_TRANSACTION + 9;
	/**
	 * Codes 10 and 11 are sent by ledOn and ledOff respectively.
	 */
	private static final int ROBOT_TRANSACTION_on				= ROBOT_FIRST_CALL_TRANSACTION + 10;
	private static final int ROBOT_TRANSACTION_off				= ROBOT_FIRST_CALL_TRANSACTION + 11;
	private static final int ROBOT_TRANSACTION_rotateEyes		= ROBOT_FIRST_CALL_TRANSACTION + 12;
	private static final int ROBOT_TRANSACTION_blinkEyes		= ROBOT_FIRST_CALL_TRANSACTION + 13;
	private static final int ROBOT_TRANSACTION_twinkleEyesStart	= ROBOT_FIRST_CALL_TRANSACTION + 14;
	private static final int ROBOT_TRANSACTION_twinkleEyesStop	= ROBOT_FIRST_CALL_TRANSACTION + 15;
	private static final int ROBOT_TRANSACTION_getAnimationList	= ROBOT_FIRST_CALL_TRANSACTION + 16;
	private static final int ROBOT_TRANSACTION_startAnimation	= ROBOT_FIRST_CALL_TRANSACTION + 17;
	private static final int ROBOT_TRANSACTION_stopAnimation	= ROBOT_FIRST_CALL_TRANSACTION + 18;
	private static final int ROBOT_TRANSACTION_stopAllAnimations = ROBOT_FIRST_CALL_TRANSACTION + 19;
	private static final int ROBOT_TRANSACTION_isAnimationRunning= ROBOT_FIRST_CALL_TRANSACTION + 20;

	// Objects used in the transaction
	private RobotServiceManagerNative mServiceManagerNative;

	/**
	 * The first int of every reply must equal one of these two words, since transact rejects any
	 * other value; callers therefore compare only against FAIL and treat the other as success.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4f4b4159; // "OKAY"
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494c; // "FAIL"

	/**
	 * The manager is stored and used for every request; it is not checked here, so a null manager
	 * surfaces as a NullPointerException at the first transact call, which the methods below do
	 * not catch.
	 */
	public RobotLedsService(RobotServiceManagerNative svcmgr)
	{
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Sends a fully built request and returns the reply's status word, leaving the reply
	 * positioned just after it so callers can read result values next. A non-zero result from
	 * serviceTransact, or a status other than OKAY or FAIL, raises RobotServiceException, which
	 * every caller catches and maps to its default return value.
	 */
	private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException
	{
		if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply) != 0)
		{
			throw new RobotServiceException("service transact failed!");
		}

		// reset position
		reply.setDataPosition(0);

		// Because the reply was rewound to offset 0, this reads the leading status int rather than
		// whatever follows the last byte written into the reply.
		int rc = reply.readInt();
		// Only a third value counts as a protocol error: for example, a reply starting with 0
		// throws here even though serviceTransact itself returned 0.
		if (ROBOT_SERVICE_OKAY_RESPONSE != rc && ROBOT_SERVICE_FAIL_RESPONSE != rc)
		{
			throw new RobotServiceException("service transact returned with unregconized status!");
		}

		return rc;
	}

	/**
	 * Sends the group name, then the LED name array, in that order. Returns true unless the
	 * service answers FAIL or the transaction itself fails; no result payload is read from the
	 * reply.
	 */
	@Override
	public boolean createLedsGroup(String groupName, String[] ledNames) throws RemoteException
	{
		Log.d(TAG, "createLedsGroup()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_createLedsGroup);
			_data.writeString(groupName);
			_data.writeStringArray(ledNames);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			// Returning from the catch still runs the finally block, so both parcels are recycled
			// on this path too.
			return false;
		}
		finally
		{
			// Runs on the OKAY, FAIL and exception paths alike; any result must be read out of
			// _reply inside the try because the parcel is recycled here.
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Returns the LED names read from the reply after the status word. FAIL and transport failure
	 * both yield a fresh empty Vector, so callers get an empty list rather than null, but an empty
	 * result does not show whether the call succeeded.
	 */
	@Override
	public List<String> listLedsInGroup(String groupName) throws RemoteException
	{
		Log.d(TAG, "listLedsInGroup()");

		List<String> ledsList = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_listLedsInGroup);
			_data.writeString(groupName);

			_rc = this.transact(_data, _reply);

			// A new Vector is created on both branches because readStringList fills a list
			// supplied by the caller rather than returning one.
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) ledsList = new Vector<String> ();
			else {
				ledsList = new Vector<String> ();
				_reply.readStringList(ledsList);
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new Vector<String>();
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return ledsList;
	}

	/**
	 * Same reply handling as listLedsInGroup, but the request carries only the transaction code,
	 * with no name argument.
	 */
	@Override
	public List<String> listLeds() throws RemoteException
	{
		Log.d(TAG, "listLeds()");

		List<String> ledsList = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_listLeds);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) ledsList = new Vector<String> ();
			else {
				ledsList = new Vector<String> ();
				_reply.readStringList(ledsList);
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new Vector<String>();
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return ledsList;
	}

	/**
	 * Writes degree as an int and duration as a float, with no range check, followed by
	 * leaveOnAtEnd encoded as an int.
	 */
	@Override
	public boolean earLedsSetAngle(final int degree, final float duration,
			final boolean leaveOnAtEnd) throws RemoteException
	{
		Log.d(TAG, "earLedsSetAngle()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		try{
			_data.writeInt(ROBOT_TRANSACTION_earLedsSetAngle);
			_data.writeInt(degree);
			_data.writeFloat(duration);
			// Flag encoding used throughout this class: false becomes 0 and true becomes 1. For
			// example, leaveOnAtEnd=true appends the int 1 after the duration float.
			if (!leaveOnAtEnd) _data.writeInt(0);
			else _data.writeInt(1);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * The request layout is code, name, intensity int, duration float, then async flag int. The
	 * result is true for OKAY and false for FAIL or a failed transaction, and nothing further is
	 * read from the reply.
	 */
	@Override
	public boolean fade(String ledOrGroupName, final int intensity,
			final float duration, final boolean async)
			throws RemoteException
	{
		Log.d(TAG, "fade()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_fade);
			_data.writeString(ledOrGroupName);
			_data.writeInt(intensity);
			_data.writeFloat(duration);
			if (!async) _data.writeInt(0);
			else _data.writeInt(1);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Writes rgbList and timeList as two independent arrays after the name, followed by the async
	 * flag; no relation between their lengths is enforced in this method.
	 */
	@Override
	public boolean fadeListRGB(String ledOrGroupName, int[] rgbList,
			float[] timeList, boolean async) throws RemoteException
	{
		Log.d(TAG, "fadeListRGB()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		try{
			_data.writeInt(ROBOT_TRANSACTION_fadeListRGB);
			_data.writeString(ledOrGroupName);
			_data.writeIntArray(rgbList);
			_data.writeFloatArray(timeList);
			if (!async) _data.writeInt(0);
			else _data.writeInt(1);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Like fade, but sends a single int colour value in place of the intensity; the int is passed
	 * as given, with no packing or range check here.
	 */
	@Override
	public boolean fadeRGB(String ledOrGroupName, int rgb, float duration,
			boolean async) throws RemoteException
	{
		Log.d(TAG, "fadeRGB()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_fadeRGB);
			_data.writeString(ledOrGroupName);
			_data.writeInt(rgb);
			_data.writeFloat(duration);
			if (!async) _data.writeInt(0);
			else _data.writeInt(1);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Reads a float that follows the status word. FAIL and a failed transaction both return 0.0f,
	 * which is indistinguishable from a genuine reading of 0.0f.
	 */
	@Override
	public float getIntensity(String ledOrGroupName) throws RemoteException
	{
		Log.d(TAG, "getIntensity()");

		float intensity = 0.0f;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_getIntensity);
			_data.writeString(ledOrGroupName);
			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) intensity = 0.0f;
			else intensity = _reply.readFloat();
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return 0.0f;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return intensity;
	}

	/**
	 * Sends the intensity as a float without clamping; success depends only on the status word.
	 */
	@Override
	public boolean setIntensity(String ledOrGroupName, float intensity)
			throws RemoteException
	{
		Log.d(TAG, "setIntensity()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_setIntensity);
			_data.writeString(ledOrGroupName);
			_data.writeFloat(intensity);
			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends ROBOT_TRANSACTION_on with the name and maps the status word to the result; ledOff
	 * below differs only in the transaction code.
	 */
	@Override
	public boolean ledOn(String ledOrGroupName) throws RemoteException
	{
		Log.d(TAG, "ledOn()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_on);
			_data.writeString(ledOrGroupName);
			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	@Override
	public boolean ledOff(String ledOrGroupName) throws RemoteException
	{
		Log.d(TAG, "ledOff()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_off);
			_data.writeString(ledOrGroupName);
			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends the colour int, then the per-rotation time and total duration as two plain floats,
	 * then the async flag. Swapping the two float writes would swap their meaning without any
	 * error, since both have the same type.
	 */
	@Override
	public boolean rotateEyes(final int rgb, final float timeForRotation,
			final float totalDuration, final boolean async)
			throws RemoteException
	{
		Log.d(TAG, "rotateEyes()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_rotateEyes);
			_data.writeInt(rgb);
			_data.writeFloat(timeForRotation);
			_data.writeFloat(totalDuration);
			if (!async) _data.writeInt(0);
			else _data.writeInt(1);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * The request carries only the transaction code, and the result comes from the status word
	 * alone; twinkleEyesStop below follows the same pattern.
	 */
	@Override
	public boolean blinkEyes() throws RemoteException
	{
		Log.d(TAG, "blinkEyes()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_blinkEyes);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends one colour int after the code; the result comes from the status word.
	 */
	@Override
	public boolean twinkleEyesStart(int rgb) throws RemoteException
	{
		Log.d(TAG, "twinkleEyesStart()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_twinkleEyesStart);
			_data.writeInt(rgb);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	@Override
	public boolean twinkleEyesStop() throws RemoteException
	{
		Log.d(TAG, "twinkleEyesStop()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_twinkleEyesStop);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else result = true;
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Returns the string array that follows the status word, or a new zero-length array on FAIL or
	 * transaction failure.
	 */
	@Override
	public String[] getAnimationList() throws RemoteException
	{
		Log.d(TAG, "getAnimationList()");

		String[] animationList = null;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_getAnimationList);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) animationList = new String[0];
			else animationList = _reply.readStringArray();
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[0];
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return animationList;
	}

	/**
	 * Unlike the LED calls above, an OKAY status is not enough here. After OKAY the reply carries
	 * a second int, and the method returns true only if that int is non-zero; for example, OKAY
	 * followed by 0 yields false.
	 */
	@Override
	public boolean startAnimation(String animation, float duration,
			int repeat, RobotValue extra) throws RemoteException
	{
		Log.d(TAG, "startAnimation()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		try{
			_data.writeInt(ROBOT_TRANSACTION_startAnimation);
			_data.writeString(animation);
			_data.writeFloat(duration);
			_data.writeInt(repeat);
			// extra writes itself into the request after repeat, with flags 0. It is dereferenced
			// unconditionally, so a null extra throws a NullPointerException that the catch below
			// does not handle.
			extra.writeToRobotParcel(_data, 0);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else {
				// Reading continues from just past the status word, because transact left the read
				// position there.
				int _res = _reply.readInt();
				if (_res == 0) result = false;
				else result = true;
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Uses the same two-level result as startAnimation: FAIL gives false, and OKAY gives true only
	 * when the int that follows is non-zero.
	 */
	@Override
	public boolean stopAnimation(String animation) throws RemoteException
	{
		Log.d(TAG, "stopAnimation()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_stopAnimation);
			_data.writeString(animation);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else {
				int _res = _reply.readInt();
				if (_res == 0) result = false;
				else result = true;
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only the code and applies the same status-then-int check as stopAnimation.
	 */
	@Override
	public boolean stopAllAnimations() throws RemoteException
	{
		Log.d(TAG, "stopAllAnimations()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_stopAllAnimations);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else {
				int _res = _reply.readInt();
				if (_res == 0) result = false;
				else result = true;
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * After OKAY, returns the following int as a boolean. FAIL and transaction failure also return
	 * false, so false covers both "not running" and "could not ask".
	 */
	@Override
	public boolean isAnimationRunning(String animation)
	throws RemoteException
	{
		Log.d(TAG, "isAnimationRunning()");

		boolean result = true;
		int _rc;

		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		try{
			_data.writeInt(ROBOT_TRANSACTION_isAnimationRunning);
			_data.writeString(animation);

			_rc = this.transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) result = false;
			else {
				int _res = _reply.readInt();
				if (_res == 0) result = false;
				else result = true;
			}
		}
		catch (RobotServiceException e)
		{
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return false;
		}
		finally
		{
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}
}
