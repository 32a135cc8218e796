/*
 * Forwards a motion API onto a numbered request protocol carried by
 * RobotServiceManagerNative.serviceTransact under the routing name "motion". Between calls the
 * class holds only the manager reference given to the constructor and its constants; every request
 * and reply lives in parcels local to one call. transact is the one place where a failed delivery
 * or an unknown status word becomes an exception, and each public method then decides what OKAY
 * and FAIL mean for its own return type. Command methods report only the status, while query
 * methods read a single typed payload that sits right after the status word.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;

/**
 * Client-side proxy that turns each motion call into a RobotParcel request for the native "motion"
 * service. Every method follows the same pattern: write the transaction code, write the arguments
 * in a fixed order, call transact, then read any payload. Each method catches
 * RobotServiceException and returns a neutral value in its place (false, an empty array, an empty
 * string, 0 or null), so callers cannot tell a transport failure from a FAIL reply.
 */
public class RobotMotionService extends IRobotMotionService.Stub {

	/**
	 * Log tag for both the debug entry line and the error line of every method. Each method logs
	 * on entry before it obtains any parcel, so a call shows up in the log even when its
	 * transaction later fails.
	 */
	private static final String TAG = "RobotMotionService";
	/**
	 * These codes are the first int of every request and must match the dispatch table on the
	 * native side one for one. Renumbering or inserting a code shifts every call after it, so new
	 * operations belong at the end.
	 */
	private static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
	/**
	 * Codes 1 to 6 each carry a single float speed after the code. Code 7 carries nothing, so its
	 * request is just the code.
	 */
	private static final int ROBOT_TRANSACTION_standUp = 1;
	private static final int ROBOT_TRANSACTION_sitDown = 2;
	private static final int ROBOT_TRANSACTION_stepForward = 3;
	private static final int ROBOT_TRANSACTION_stepBackward = 4;
	private static final int ROBOT_TRANSACTION_turnLeft = 5;
	private static final int ROBOT_TRANSACTION_turnRight = 6;
	private static final int ROBOT_TRANSACTION_stopWalk = 7;
	/**
	 * The stiffness group. Codes 8 and 10 send a name array with parallel float arrays and expect
	 * only a status, while code 9 sends one name and reads back a float array.
	 */
	private static final int ROBOT_TRANSACTION_setStiffnesses = 8;
	private static final int ROBOT_TRANSACTION_getStiffnesses = 9;
	private static final int ROBOT_TRANSACTION_stiffnessInterpolation = 10;
	/**
	 * Codes 11 and 12 carry no arguments. Codes 13 and 14 carry one hand-name string each.
	 */
	private static final int ROBOT_TRANSACTION_wakeUp = 11;
	private static final int ROBOT_TRANSACTION_rest = 12;
	private static final int ROBOT_TRANSACTION_openHand = 13;
	private static final int ROBOT_TRANSACTION_closeHand = 14;
	/**
	 * Joint-angle requests. Code 15 ends with an int flag, codes 16, 18 and 19 end with a float
	 * speed fraction, and code 20 is the one in this group whose reply carries a payload, a float
	 * array.
	 */
	private static final int ROBOT_TRANSACTION_angleInterpolation = 15;
	private static final int ROBOT_TRANSACTION_angleInterpolationWithSpeed = 16;
	private static final int ROBOT_TRANSACTION_angleInterpolationBezier = 17;
	private static final int ROBOT_TRANSACTION_setAngles = 18;
	private static final int ROBOT_TRANSACTION_changeAngles = 19;
	private static final int ROBOT_TRANSACTION_getAngles = 20;
	/**
	 * Codes 21 to 30 address effectors. Each request starts with one or more effector names
	 * followed by an int space, and codes 25 and 30 read a RobotValue back.
	 */
	private static final int ROBOT_TRANSACTION_positionInterpolation = 21;
	private static final int ROBOT_TRANSACTION_positionInterpolations = 22;
	private static final int ROBOT_TRANSACTION_setPosition = 23;
	private static final int ROBOT_TRANSACTION_changePosition = 24;
	private static final int ROBOT_TRANSACTION_getPosition = 25;
	private static final int ROBOT_TRANSACTION_transformInterpolation = 26;
	private static final int ROBOT_TRANSACTION_transformInterpolations = 27;
	private static final int ROBOT_TRANSACTION_setTransform = 28;
	private static final int ROBOT_TRANSACTION_changeTransform = 29;
	private static final int ROBOT_TRANSACTION_getTransform = 30;
	/**
	 * Locomotion codes. In this class 34 reads a boolean, 41 to 43 read a RobotValue and 44 reads
	 * a boolean array; the remaining codes shown in this range return a status only.
	 */
	private static final int ROBOT_TRANSACTION_moveInit = 31;
	private static final int ROBOT_TRANSACTION_moveTo = 32;
	private static final int ROBOT_TRANSACTION_stopMove = 33;
	private static final int ROBOT_TRANSACTION_moveIsActive = 34;
	private static final int ROBOT_TRANSACTION_waitUntilMoveIsFinished = 35;
	private static final int ROBOT_TRANSACTION_setWalkTargetVelocity = 36;
	private static final int ROBOT_TRANSACTION_setFootSteps = 37;
	private static final int ROBOT_TRANSACTION_setFootStepsWithSpeed = 38;
	private static final int ROBOT_TRANSACTION_getFootSteps = 39;
	private static final int ROBOT_TRANSACTION_getMoveConfig = 40;
	private static final int ROBOT_TRANSACTION_getRobotPosition = 41;
	private static final int ROBOT_TRANSACTION_getNextRobotPosition = 42;
	private static final int ROBOT_TRANSACTION_getRobotVelocity = 43;
	private static final int ROBOT_TRANSACTION_getWalkArmsEnabled = 44;
	private static final int ROBOT_TRANSACTION_setWalkArmsEnabled = 45;
	/**
	 * Codes 46 to 52 configure whole-body balance. Their requests mix strings, booleans, a float
	 * and one RobotValue, and every reply is status only.
	 */
	private static final int ROBOT_TRANSACTION_wbEnable = 46;
	private static final int ROBOT_TRANSACTION_wbFootState = 47;
	private static final int ROBOT_TRANSACTION_wbEnableBalanceConstraint = 48;
	private static final int ROBOT_TRANSACTION_wbGoToBalance = 49;
	private static final int ROBOT_TRANSACTION_wbEnableEffectorControl = 50;
	private static final int ROBOT_TRANSACTION_wbSetEffectorControl = 51;
	private static final int ROBOT_TRANSACTION_wbEnableEffectorOptimization = 52;
	/**
	 * Codes 53 to 59 are on/off switches and checks. The get variants 54, 57 and 59 read one
	 * boolean, and 55 reads one string.
	 */
	private static final int ROBOT_TRANSACTION_setCollisionProtectionEnabled = 53;
	private static final int ROBOT_TRANSACTION_getCollisionProtectionEnabled = 54;
	private static final int ROBOT_TRANSACTION_isCollision = 55;
	private static final int ROBOT_TRANSACTION_setFallManagerEnabled = 56;
	private static final int ROBOT_TRANSACTION_getFallManagerEnabled = 57;
	private static final int ROBOT_TRANSACTION_setSmartStiffnessEnabled = 58;
	private static final int ROBOT_TRANSACTION_getSmartStiffnessEnabled = 59;
	/**
	 * Model queries: string arrays for 60 and 61, a RobotValue for 62 and 65, an int for 63 and a
	 * float for 64.
	 */
	private static final int ROBOT_TRANSACTION_getBodyNames = 60;
	private static final int ROBOT_TRANSACTION_getSensorNames = 61;
	private static final int ROBOT_TRANSACTION_getLimits = 62;
	private static final int ROBOT_TRANSACTION_getMotionCycleTime = 63;
	private static final int ROBOT_TRANSACTION_getMass = 64;
	private static final int ROBOT_TRANSACTION_getCenterOfMass = 65;
	private static final int ROBOT_TRANSACTION_getPostureFamilyList = 66;
	private static final int ROBOT_TRANSACTION_getCurrentPostureFamily = 67;
	private static final int ROBOT_TRANSACTION_getPostureList = 68;
	/**
	 * Codes 69 and 70 send a posture name and a float speed, 71 sends nothing, and 72 sends one
	 * int.
	 */
	private static final int ROBOT_TRANSACTION_goToPosture = 69;
	private static final int ROBOT_TRANSACTION_applyPosture = 70;
	private static final int ROBOT_TRANSACTION_stopCurrentPostureMoving = 71;
	private static final int ROBOT_TRANSACTION_setPostureMaxTryNumber = 72;
	/**
	 * Code 73 reads back a string array, and 74 sends one gesture-name string and reads only the
	 * status.
	 */
	private static final int ROBOT_TRANSACTION_getGestureList = 73;
	private static final int ROBOT_TRANSACTION_runGesture = 74;

	/**
	 * Four ASCII characters packed high byte first: 'O'=0x4F, 'K'=0x4B, 'A'=0x41, 'Y'=0x59 gives
	 * 0x4F4B4159. The native side must put exactly this int first in a successful reply.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 'O' << 24 | 'K' << 16
			| 'A' << 8 | 'Y';
	/**
	 * Packed the same way as the OKAY word: 'F'=0x46, 'A'=0x41, 'I'=0x49, 'L'=0x4C gives
	 * 0x4641494C. Because neither word is 0 or 1, a stray boolean or small count in the status
	 * slot fails the check in transact.
	 */
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 'F' << 24 | 'A' << 16
			| 'I' << 8 | 'L';

	/**
	 * Set once by the constructor. Every transaction goes through this object, so a null value
	 * here fails on the first call.
	 */
	private RobotServiceManagerNative mServiceManagerNative = null;
	/**
	 * Routing key that serviceTransact uses to pick the native service. It has to match the name
	 * under which that service is registered.
	 */
	private String SERVICE_NAME = "motion";

	/**
	 * Stores the manager that every later transact call goes through. Nothing is sent here, so
	 * creating the proxy never contacts the native service.
	 */
	public RobotMotionService(RobotServiceManagerNative svcmgr) {
		mServiceManagerNative = svcmgr;
	}

	/**
	 * Sends one request to the native "motion" service and returns its status word, which is
	 * always either the OKAY or the FAIL code. Any other return is turned into a
	 * RobotServiceException, so callers only need to tell those two apart. On return the reply is
	 * positioned just past the status word, ready for the caller to read any payload.
	 */
	private int transact(RobotParcel data, RobotParcel reply)
			throws RobotServiceException {
		// A non-zero result here means the request did not get through at all. That is reported as
		// an exception rather than as FAIL, so callers can keep "not delivered" separate from "the
		// service refused".
		if (mServiceManagerNative
				.serviceTransact(SERVICE_NAME, data, reply) != 0) {
			// The non-zero code from serviceTransact is dropped at this point. The message is all
			// the caller's catch block has to work with, so logs cannot tell one delivery error
			// from another.
			throw new RobotServiceException("service transact failed!");
		}

		// The reply's read position must go back to 0 before the status word is read. Every
		// payload read in the callers assumes the status word was the first int in the reply and
		// has already been consumed.
		reply.setDataPosition(0);
		// Example: a successful reply laid out as 0x4F4B4159 followed by a float array gives rc =
		// 0x4F4B4159, and the caller's next read, createFloatArray, starts at the array.
		int rc = reply.readInt();

		// Only these two words are accepted as status. A reply that carries some other int first,
		// for example a payload with no status in front of it, is rejected here instead of being
		// read as FAIL or as OKAY.
		if (rc != ROBOT_SERVICE_OKAY_RESPONSE
				&& rc != ROBOT_SERVICE_FAIL_RESPONSE) {
			// This also covers a zero return from serviceTransact whose reply is empty or starts
			// with another value. Such a reply becomes a RobotServiceException and reaches the
			// public method's catch block, as a delivery failure does.
			throw new RobotServiceException(
					"service transact returned with unregconized status!");
		}

		// Handing back the raw word instead of a boolean lets each caller map FAIL to its own
		// neutral value: false, an empty array, an empty string, 0 or null.
		return rc;
	}

	/**
	 * Sends code 1 and one float speed. Returns true only when the reply status is OKAY, and false
	 * on FAIL or when transact throws. Example: a reply whose first int is 0x4641494C makes
	 * transact return the FAIL word, the branch below sets result to false, and no payload is
	 * read.
	 */
	@Override
	public boolean standUp(float speed) throws RemoteException {
		Log.d(TAG, "standUp(speed=" + String.valueOf(speed) + ")");
		// Both parcels are obtained before the try block, and the finally block recycles them on
		// every path, including the early return from the catch. Any payload read from _reply has
		// to finish inside the try block, because the parcel is handed back in finally.
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		// This starting value is never returned as it stands. Both branches below assign result,
		// and the catch returns on its own.
		boolean result = true;

		try {
			// The transaction code has to be the first write. Any new parameter must be appended
			// after speed, here and in the native reader together, or every later value is read at
			// the wrong offset.
			_data.writeInt(ROBOT_TRANSACTION_standUp);
			_data.writeFloat(speed);

			// Any status other than FAIL counts as success. transact has already thrown for every
			// word except OKAY and FAIL.
			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
				result = true;
			}
		} catch (RobotServiceException e) {
			// The stack trace and the tagged Log.e line are written separately. The exception
			// itself is not rethrown, so the caller only sees false.
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			// Returning from the catch still runs the finally block, so the parcels are recycled
			// on this path too.
			return false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Same request shape as standUp, but with code 2: one float speed and a reply that carries
	 * only a status. FAIL and a failed transaction both give false.
	 */
	@Override
	public boolean sitDown(float speed) throws RemoteException {
		Log.d(TAG, "sitDown(speed=" + String.valueOf(speed) + ")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_sitDown);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 3 followed by one float speed. The result comes only from the status word; no payload
	 * is read from the reply.
	 */
	@Override
	public boolean stepForward(float speed) throws RemoteException {
		Log.d(TAG, "stepForward(speed=" + String.valueOf(speed) + ")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stepForward);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 4 followed by one float speed. It has the same layout and result mapping as
	 * stepForward, so the code is the only thing that tells the two apart on the wire.
	 */
	@Override
	public boolean stepBackward(float speed) throws RemoteException {
		Log.d(TAG, "stepBackward(speed=" + String.valueOf(speed) + ")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stepBackward);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 5 followed by one float speed. It returns true for OKAY and false for FAIL or a failed
	 * transaction.
	 */
	@Override
	public boolean turnLeft(float speed) throws RemoteException {
		Log.d(TAG, "turnLeft(speed=" + String.valueOf(speed) + ")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_turnLeft);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 6 followed by one float speed. Its layout is the same as turnLeft's, and only the
	 * transaction code differs.
	 */
	@Override
	public boolean turnRight(float speed) throws RemoteException {
		Log.d(TAG, "turnRight(speed=" + String.valueOf(speed) + ")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_turnRight);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * The request holds only code 7, with no arguments after it. The result is true on OKAY and
	 * false otherwise.
	 */
	@Override
	public boolean stopWalk() throws RemoteException {
		Log.d(TAG, "stopWalk()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stopWalk);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 8, the name array and the float array, and returns only the status mapping.
	 * Neither array is inspected on this side.
	 */
	@Override
	public boolean setStiffnesses(String[] names, float[] sstiffnesses)
			throws RemoteException {
		// The arrays are not written to the log, so the debug line records only that the call
		// happened.
		Log.d(TAG, "setStiffnesses()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setStiffnesses);
			// Names and stiffnesses are sent as two parallel arrays. The native side pairs them by
			// index.
			_data.writeStringArray(names);
			_data.writeFloatArray(sstiffnesses);

			// The two array lengths are never compared here. Whatever the native side replies for
			// a mismatch decides the result through the status word alone.
			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 9 and one name string, then reads a float array after an OKAY status. Example:
	 * OKAY followed by an array of three floats returns length 3, while FAIL, a failed transaction
	 * or OKAY with no array all return length 0.
	 */
	@Override
	public float[] getStiffnesses(String name) throws RemoteException {
		Log.d(TAG, "getStiffnesses()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		float[] result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getStiffnesses);
			// One name string is sent, unlike the array that setStiffnesses sends; how many values
			// come back depends only on the reply.
			_data.writeString(name);

			int _rc = transact(_data, _reply);

			// On FAIL the method returns an empty array rather than null, so callers can check the
			// length without a null check.
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new float[] {};
			} else {
				// createFloatArray can return null when the reply carries no array. The check that
				// follows turns that into an empty array, so callers never receive null from this
				// method.
				result = _reply.createFloatArray();

				if (null == result) // reply is empty
				{
					result = new float[] {};
				}
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new float[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 10 and three parallel arrays, then returns the status mapping. Nothing in the
	 * reply beyond the status is read.
	 */
	@Override
	public boolean stiffnessInterpolation(String[] names,
			float[] sstiffnesses, float[] times) throws RemoteException {
		Log.d(TAG, "stiffnessInterpolation()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stiffnessInterpolation);
			// Three parallel arrays, written in this order: names, stiffness values, times.
			_data.writeStringArray(names);
			_data.writeFloatArray(sstiffnesses);
			_data.writeFloatArray(times);

			// The arrays are written as given, so their lengths can differ on this side. Only the
			// status word decides the result.
			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * The request holds only code 11. The reply's status is the only thing read.
	 */
	@Override
	public boolean wakeUp() throws RemoteException {
		Log.d(TAG, "wakeUp()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wakeUp);

			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * The request holds only code 12. It has the same shape as wakeUp, so only the code separates
	 * the two.
	 */
	@Override
	public boolean rest() throws RemoteException {
		Log.d(TAG, "rest()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_rest);

			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 13 and one hand-name string. The result is true on OKAY and false on FAIL or a
	 * failed transaction.
	 */
	@Override
	public boolean openHand(String handname) throws RemoteException {
		Log.d(TAG, "openHand()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_openHand);
			_data.writeString(handname);

			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 14 and one hand-name string, with the same layout as openHand.
	 */
	@Override
	public boolean closeHand(String handname) throws RemoteException {
		Log.d(TAG, "closeHand()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_closeHand);
			_data.writeString(handname);

			int _rc = transact(_data, _reply);

			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 15, the names, the angle and time arrays, and the isAbsolute flag as an int. The
	 * flag is written last, so it follows the time array on the wire.
	 */
	@Override
	public boolean angleInterpolation(String[] names, float[] angleLists,
			float[] timeLists, boolean isAbsolute) throws RemoteException {
		Log.d(TAG, "angleInterpolation()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_angleInterpolation);
			// The names, angle and time arrays are written as three separate arrays, one after
			// another. The native side pairs them by position, so their order here is part of the
			// protocol.
			_data.writeStringArray(names);
			_data.writeFloatArray(angleLists);
			_data.writeFloatArray(timeLists);

			// isAbsolute goes on the wire as an int, 1 or 0, not through writeBoolean. The native
			// reader for this transaction expects that int.
			if (isAbsolute) {
				_data.writeInt(1);
			} else {
				_data.writeInt(0);
			}

			// Example: isAbsolute true gives the sequence code 15, names, angles, times and the
			// int 1. The reply is checked only for its status.
			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 16, the names, the target angles and one float speed fraction. The reply carries
	 * only a status.
	 */
	@Override
	public boolean angleInterpolationWithSpeed(String[] names,
			float[] targetAngles, float maxSpeedFraction) throws RemoteException {
		Log.d(TAG, "angleInterpolationWithSpeed()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_angleInterpolationWithSpeed);
			_data.writeStringArray(names);
			_data.writeFloatArray(targetAngles);
			// The single float comes after both arrays. Moving it before them would shift where
			// the native side reads the arrays.
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Same layout as angleInterpolationWithSpeed, but with code 18, so the transaction code is the
	 * only difference on the wire. The result is the status mapping.
	 */
	@Override
	public boolean setAngles(String[] names, float[] targetAngles,
			float maxSpeedFraction) throws RemoteException {
		Log.d(TAG, "setAngles()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setAngles);
			_data.writeStringArray(names);
			_data.writeFloatArray(targetAngles);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 19 with the same names, float array and float layout as setAngles. Here the array holds
	 * changes rather than targets.
	 */
	@Override
	public boolean changeAngles(String[] names, float[] angleChanges,
			float maxSpeedFraction) throws RemoteException {
		Log.d(TAG, "changeAngles()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_changeAngles);
			_data.writeStringArray(names);
			_data.writeFloatArray(angleChanges);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 20, a name array and the sensor flag, then reads a float array. An empty array is
	 * returned on FAIL, on a failed transaction and on a reply with no array.
	 */
	@Override
	public float[] getAngles(String[] names, boolean useSensors)
			throws RemoteException {
		Log.d(TAG, "getAngles()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		float[] result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getAngles);
			_data.writeStringArray(names);
			// The flag goes on the wire with writeBoolean, while angleInterpolation writes its
			// flag as an int. Each native handler reads its own flag in its own form, so the
			// encoding must not be switched for one side only.
			_data.writeBoolean(useSensors);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new float[] {};
			} else {
				// Same reply handling as getStiffnesses: a FAIL status, a transport failure and a
				// reply with no array all come back as an empty array.
				result = _reply.createFloatArray();

				if (null == result) // reply is empty
				{
					result = new float[] {};
				}
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new float[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 21 with one effector name, an int space, a RobotValue path array, one int axis
	 * mask, a time array and the isAbsolute flag. Here the flag goes through writeBoolean, not the
	 * 1 or 0 int that angleInterpolation writes.
	 */
	@Override
	public boolean positionInterpolation(String effectorName, int spaceId,
			RobotValue[] pathList, int axisMask, float[] timeLists,
			boolean isAbsolute) throws RemoteException {
		Log.d(TAG, "positionInterpolation()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_positionInterpolation);
			_data.writeString(effectorName);
			_data.writeInt(spaceId);
			// The path is written as a parcelable array with flags 0, placed between spaceId and
			// axisMask. The order of the fields written here is the order the native reader
			// expects.
			_data.writeParcelableArray(pathList, 0);
			_data.writeInt(axisMask);
			_data.writeFloatArray(timeLists);
			_data.writeBoolean(isAbsolute);

			// The reply is read only for its status. The path values are not returned or changed
			// by this method.
			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 22. It differs from positionInterpolation in two ways: the single effector name
	 * becomes a name array, and the single axis mask becomes an int array. Everything else is
	 * written in the same order.
	 */
	@Override
	public boolean positionInterpolations(String[] effectorNameList,
			int spaceId, RobotValue[] pathList, int[] axisMaskList,
			float[] timeLists, boolean isAbsolute) throws RemoteException {
		Log.d(TAG, "positionInterpolations()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_positionInterpolations);
			_data.writeStringArray(effectorNameList);
			_data.writeInt(spaceId);
			_data.writeParcelableArray(pathList, 0);
			// One axis mask per effector, sent as an int array, where positionInterpolation sends
			// a single int. The native side pairs the masks with effectorNameList by index.
			_data.writeIntArray(axisMaskList);
			_data.writeFloatArray(timeLists);
			_data.writeBoolean(isAbsolute);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 23 with an effector name, an int space, one RobotValue target written with
	 * writeParcelable, one int axis mask and a float speed fraction. The result is the status
	 * mapping.
	 */
	@Override
	public boolean setPosition(String effectorName, int space,
			RobotValue target, int axisMask, float maxSpeedFraction)
			throws RemoteException {
		Log.d(TAG, "setPosition()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setPosition);
			_data.writeString(effectorName);
			_data.writeInt(space);
			// Unlike moveTo, the target is written with writeParcelable here.
			_data.writeParcelable(target, 0);
			_data.writeInt(axisMask);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 24 with the same field order as setPosition, but the RobotValue here is a change rather
	 * than a target.
	 */
	@Override
	public boolean changePosition(String effectorName, int space,
			RobotValue positionChange, int axisMask, float maxSpeedFraction)
			throws RemoteException {
		Log.d(TAG, "changePosition()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_changePosition);
			_data.writeString(effectorName);
			_data.writeInt(space);
			_data.writeParcelable(positionChange, 0);
			_data.writeInt(axisMask);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 25, an effector name, an int space and the sensor flag as a boolean. On OKAY it
	 * builds a RobotValue from the reply.
	 */
	@Override
	public RobotValue getPosition(String effectorName, int space,
			boolean useSensorValues) throws RemoteException {
		Log.d(TAG, "getPosition()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getPosition);
			_data.writeString(effectorName);
			_data.writeInt(space);
			_data.writeBoolean(useSensorValues);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// The payload starts right after the status word that transact consumed. On FAIL
				// or a transport failure this method returns null, so callers must check for null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Same field order and encoding as positionInterpolation, but with code 26, including
	 * writeBoolean for isAbsolute. The result is the status mapping.
	 */
	@Override
	public boolean transformInterpolation(String effectorName, int space,
			RobotValue[] pathList, int axisMask, float[] timeLists,
			boolean isAbsolute) throws RemoteException {
		Log.d(TAG, "transformInterpolation()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_transformInterpolation);
			_data.writeString(effectorName);
			_data.writeInt(space);
			_data.writeParcelableArray(pathList, 0);
			_data.writeInt(axisMask);
			_data.writeFloatArray(timeLists);
			_data.writeBoolean(isAbsolute);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 27. Unlike positionInterpolations, this method keeps a single effector name
	 * string and moves only the axis masks into an array.
	 */
	@Override
	public boolean transformInterpolations(String effectorName, int space,
			RobotValue[] pathList, int[] axisMaskList, float[] timeLists,
			boolean isAbsolute) throws RemoteException {
		Log.d(TAG, "transformInterpolations()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_transformInterpolations);
			_data.writeString(effectorName);
			_data.writeInt(space);
			// Unlike transformInterpolation, this method sends one axis mask per path entry, as an
			// int array.
			_data.writeParcelableArray(pathList, 0);
			_data.writeIntArray(axisMaskList);
			_data.writeFloatArray(timeLists);
			_data.writeBoolean(isAbsolute);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 28 with the same layout as setPosition: name, space, RobotValue written with
	 * writeParcelable, axis mask and speed fraction.
	 */
	@Override
	public boolean setTransform(String effectorName, int space,
			RobotValue target, int axisMask, float maxSpeedFraction)
			throws RemoteException {
		Log.d(TAG, "setTransform()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setTransform);
			_data.writeString(effectorName);
			_data.writeInt(space);
			_data.writeParcelable(target, 0);
			_data.writeInt(axisMask);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 29 with the same layout as setTransform, carrying a change value in place of a target.
	 */
	@Override
	public boolean changeTransform(String effectorName, int space,
			RobotValue transformChange, int axisMask, float maxSpeedFraction)
			throws RemoteException {
		Log.d(TAG, "changeTransform()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_changeTransform);
			_data.writeString(effectorName);
			_data.writeInt(space);
			_data.writeParcelable(transformChange, 0);
			_data.writeInt(axisMask);
			_data.writeFloat(maxSpeedFraction);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 30 with a name, an int space and the sensor flag as a boolean. On OKAY it builds
	 * a RobotValue from the reply, and on any failure it returns null, as getPosition does.
	 */
	@Override
	public RobotValue getTransform(String name, int space, boolean useSensorValues)
			throws RemoteException {
		Log.d(TAG, "getTransform()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getTransform);
			_data.writeString(name);
			_data.writeInt(space);
			_data.writeBoolean(useSensorValues);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * The request holds only code 31, and the result is the status mapping. Nothing on this side
	 * records that the call was made, so later calls do not depend on it here.
	 */
	@Override
	public boolean moveInit() throws RemoteException {
		Log.d(TAG, "moveInit()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_moveInit);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 32 followed by the raw contents of movement. A null movement throws
	 * NullPointerException, which this catch block does not handle; finally still recycles both
	 * parcels before it propagates.
	 */
	@Override
	public boolean moveTo(RobotValue movement) throws RemoteException {
		Log.d(TAG, "moveTo()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_moveTo);
			// The movement value writes itself straight into the request, with no length or type
			// marker in front of it, unlike writeParcelable in setPosition. The native reader for
			// this transaction has to expect that raw layout.
			movement.writeToRobotParcel(_data, 0);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * The request holds only code 33. The reply is read only for its status.
	 */
	@Override
	public boolean stopMove() throws RemoteException {
		Log.d(TAG, "stopMove()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stopMove);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 34 with no arguments. On OKAY it returns the boolean read from the reply.
	 */
	@Override
	public boolean moveIsActive() throws RemoteException {
		Log.d(TAG, "moveIsActive()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_moveIsActive);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
				// The boolean is read only after an OKAY status. FAIL and a transport failure both
				// come back as false, which looks the same as "not active".
				result = _reply.readBoolean();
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
	 * The request holds only code 35, and only the status is read. So true means the native side
	 * replied OKAY, with no further payload checked.
	 */
	@Override
	public boolean waitUntilMoveIsFinished() throws RemoteException {
		Log.d(TAG, "waitUntilMoveIsFinished()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_waitUntilMoveIsFinished);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 36, the raw velocity vector and one float step frequency. As with moveTo, a null
	 * vector throws NullPointerException outside the catch block, and the parcels are still
	 * recycled.
	 */
	@Override
	public boolean setWalkTargetVelocity(RobotValue normalisedVelocityVector,
			float stepFrequency) throws RemoteException {
		Log.d(TAG, "setWalkTargetVelocity()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setWalkTargetVelocity);
			// The velocity vector is written raw, the same way as in moveTo, followed by the step
			// frequency. The order must match the native reader.
			normalisedVelocityVector.writeToRobotParcel(_data, 0);
			_data.writeFloat(stepFrequency);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 37, a foot-name array, a RobotValue array, a time array and the clearFootSteps
	 * flag as a boolean. The result is the status mapping.
	 */
	@Override
	public boolean setFootSteps(String[] feet, RobotValue[] footPositionValues,
			float[] timeList, boolean clearFootSteps) throws RemoteException {
		Log.d(TAG, "setFootSteps()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setFootSteps);
			_data.writeStringArray(feet);
			// The foot positions follow the feet array, and the native side pairs the two by index
			// with timeList.
			_data.writeParcelableArray(footPositionValues, 0);
			_data.writeFloatArray(timeList);
			_data.writeBoolean(clearFootSteps);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 38 with the same four fields in the same order as setFootSteps. The result is
	 * true on OKAY and false otherwise.
	 */
	@Override
	public boolean setFootStepsWithSpeed(String[] feet,
			RobotValue[] footPositionValues, float[] fractionMaxSpeedList,
			boolean clearFootSteps) throws RemoteException {
		Log.d(TAG, "setFootStepsWithSpeed()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setFootStepsWithSpeed);
			_data.writeStringArray(feet);
			_data.writeParcelableArray(footPositionValues, 0);
			// Same layout as setFootSteps, except that this array holds speed fractions instead of
			// times.
			_data.writeFloatArray(fractionMaxSpeedList);
			_data.writeBoolean(clearFootSteps);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 41 and the sensor flag as a boolean. On OKAY it builds a RobotValue from the
	 * reply.
	 */
	@Override
	public RobotValue getRobotPosition(boolean useSensor) throws RemoteException {
		Log.d(TAG, "getRobotPosition()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getRobotPosition);
			_data.writeBoolean(useSensor);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// The position is read from the reply after the status word. Any failure comes
				// back as null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}


	/**
	 * The request holds only code 42, with no sensor flag, unlike getRobotPosition. The reply is
	 * handled the same way.
	 */
	@Override
	public RobotValue getNextRobotPosition() throws RemoteException {
		Log.d(TAG, "getNextRobotPosition()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getNextRobotPosition);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// Read the same way as getRobotPosition. Any failure comes back as null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * The request holds only code 43. A RobotValue is read after an OKAY status, and null comes
	 * back otherwise.
	 */
	@Override
	public RobotValue getRobotVelocity() throws RemoteException {
		Log.d(TAG, "getRobotVelocity()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getRobotVelocity);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// The velocity payload follows the status word. Any failure comes back as null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * The request holds only code 44. The result is whatever createBooleanArray yields after OKAY,
	 * or an empty array on FAIL or a failed transaction.
	 */
	@Override
	public boolean[] getWalkArmsEnabled() throws RemoteException {
		Log.d(TAG, "getWalkArmsEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean[] result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getWalkArmsEnabled);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new boolean[] {};
			} else {
				// The boolean array is read only after an OKAY status. On FAIL or a transport
				// failure this method returns an empty array.
				result = _reply.createBooleanArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new boolean[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 45 and two booleans, left first, then right. Swapping the writes would swap the
	 * arms on the native side.
	 */
	@Override
	public boolean setWalkArmsEnabled(boolean left, boolean right)
			throws RemoteException {
		Log.d(TAG, "setWalkArmsEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setWalkArmsEnabled);
			_data.writeBoolean(left);
			_data.writeBoolean(right);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 46 and one boolean. The result is the status mapping.
	 */
	@Override
	public boolean wbEnable(boolean isEnable) throws RemoteException {
		Log.d(TAG, "wbEnable()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbEnable);
			_data.writeBoolean(isEnable);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 47 and two strings, supportLeg first, then stateName. The reply carries only a
	 * status.
	 */
	@Override
	public boolean wbFootState(String supportLeg, String stateName)
			throws RemoteException {
		Log.d(TAG, "wbFootState()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbFootState);
			_data.writeString(supportLeg);
			_data.writeString(stateName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 48 with a support-leg string followed by a boolean. The result is true on OKAY
	 * and false otherwise.
	 */
	@Override
	public boolean wbEnableBalanceConstraint(String supportLeg, boolean isEnable)
			throws RemoteException {
		Log.d(TAG, "wbEnableBalanceConstraint()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbEnableBalanceConstraint);
			_data.writeString(supportLeg);
			_data.writeBoolean(isEnable);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 49 with a support-leg string and a float duration, in that order. The duration is
	 * passed on unchanged.
	 */
	@Override
	public boolean wbGoToBalance(String supportLeg, float duration)
			throws RemoteException {
		Log.d(TAG, "wbGoToBalance()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbGoToBalance);
			_data.writeString(supportLeg);
			_data.writeFloat(duration);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 50 with an effector name and a boolean. The result is the status mapping.
	 */
	@Override
	public boolean wbEnableEffectorControl(String effectorName, boolean isControl)
			throws RemoteException {
		Log.d(TAG, "wbEnableEffectorControl()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbEnableEffectorControl);
			_data.writeString(effectorName);
			_data.writeBoolean(isControl);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 51 with an effector name and one RobotValue written through writeParcelable. The
	 * reply carries only a status.
	 */
	@Override
	public boolean wbSetEffectorControl(String effectorName,
			RobotValue targetCoordinate) throws RemoteException {
		Log.d(TAG, "wbSetEffectorControl()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbSetEffectorControl);
			_data.writeString(effectorName);
			// The target coordinate is written with writeParcelable and flags 0, the same way as
			// setPosition.
			_data.writeParcelable(targetCoordinate, 0);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 52 with an effector name and a boolean. It has the same layout as
	 * wbEnableEffectorControl, so only the code tells them apart.
	 */
	@Override
	public boolean wbEnableEffectorOptimization(String effectorName,
			boolean isActive) throws RemoteException {
		Log.d(TAG, "wbEnableEffectorOptimization()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_wbEnableEffectorOptimization);
			_data.writeString(effectorName);
			_data.writeBoolean(isActive);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 53 with a reaction-name string and a boolean. The result is the status mapping.
	 */
	@Override
	public boolean setCollisionProtectionEnabled(String reactionName, boolean isEnable)
			throws RemoteException {
		Log.d(TAG, "setCollisionProtectionEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setCollisionProtectionEnabled);
			_data.writeString(reactionName);
			_data.writeBoolean(isEnable);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 54 with one name string. On OKAY it returns the boolean read from the reply.
	 */
	@Override
	public boolean getCollisionProtectionEnabled(String chainOrJointGroupName)
			throws RemoteException {
		Log.d(TAG, "getCollisionProtectionEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getCollisionProtectionEnabled);
			_data.writeString(chainOrJointGroupName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
				// false stands for a FAIL status as well as for a real "disabled" reply, so the
				// two cannot be told apart from the result.
				result = _reply.readBoolean();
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
	 * Sends code 55 with one name string. On OKAY it returns the string read from the reply, which
	 * is whatever the native side wrote after the status.
	 */
	@Override
	public String isCollision(String chainOrJointGroupName) throws RemoteException {
		Log.d(TAG, "isCollision()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_isCollision);
			_data.writeString(chainOrJointGroupName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String();
			} else {
				// On FAIL or a transport failure this method returns a new empty String rather
				// than null.
				result = _reply.readString();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String();
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 56 with a single boolean. The result is true on OKAY and false otherwise.
	 */
	@Override
	public boolean setFallManagerEnabled(boolean isEnable)
			throws RemoteException {
		Log.d(TAG, "setFallManagerEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setFallManagerEnabled);
			_data.writeBoolean(isEnable);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends only code 57. On OKAY the boolean in the reply becomes the result.
	 */
	@Override
	public boolean getFallManagerEnabled() throws RemoteException {
		Log.d(TAG, "getFallManagerEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getFallManagerEnabled);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
				// The same ambiguity as getCollisionProtectionEnabled applies: FAIL and a
				// transport failure both come back as false.
				result = _reply.readBoolean();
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
	 * Sends code 58 with one boolean. The reply carries only a status.
	 */
	@Override
	public boolean setSmartStiffnessEnabled(boolean isEnable)
			throws RemoteException {
		Log.d(TAG, "setSmartStiffnessEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setSmartStiffnessEnabled);
			_data.writeBoolean(isEnable);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends only code 59. On OKAY the result is the boolean read after the status word.
	 */
	@Override
	public boolean getSmartStiffnessEnabled() throws RemoteException {
		Log.d(TAG, "getSmartStiffnessEnabled()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getSmartStiffnessEnabled);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
				// The value is read after an OKAY status. Every failure path maps to false.
				result = _reply.readBoolean();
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
	 * Sends code 60 with one name string. On OKAY it returns the string array read from the reply.
	 */
	@Override
	public String[] getBodyNames(String chainOrJointGroupName)
			throws RemoteException {
		Log.d(TAG, "getBodyNames()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String[] result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getBodyNames);
			_data.writeString(chainOrJointGroupName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String[] {};
			} else {
				// On FAIL or a transport failure this method returns an empty array. A successful
				// reply is read with readStringArray.
				result = _reply.readStringArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only code 61. On OKAY it reads a string array, and an empty array comes back on FAIL
	 * or a failed transaction.
	 */
	@Override
	public String[] getSensorNames() throws RemoteException {
		Log.d(TAG, "getSensorNames()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String[] result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getSensorNames);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String[] {};
			} else {
				result = _reply.readStringArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 62 with one name string. On OKAY it builds a RobotValue, and null comes back on
	 * FAIL or a failed transaction.
	 */
	@Override
	public RobotValue getLimits(String chainOrJointGroupName)
			throws RemoteException {
		Log.d(TAG, "getLimits()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getLimits);
			_data.writeString(chainOrJointGroupName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// The limits come back as a single RobotValue. Any failure comes back as null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only code 63 and reads one int after OKAY. Example: OKAY followed by 10 returns 10,
	 * while FAIL or a failed transaction returns 0.
	 */
	@Override
	public int getMotionCycleTime() throws RemoteException {
		Log.d(TAG, "getMotionCycleTime()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		int result = 0;

		try {
			_data.writeInt(ROBOT_TRANSACTION_getMotionCycleTime);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = 0;
			} else {
				// 0 is returned both for FAIL and for a transport failure, so 0 cannot be taken as
				// a real cycle time.
				result = _reply.readInt();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return 0;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 64 with a body name and reads one float after OKAY. FAIL and a failed transaction
	 * both return 0.
	 */
	@Override
	public float getMass(String bodyName) throws RemoteException {
		Log.d(TAG, "getMass()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		float result = 0;

		try {
			// The body name follows the transaction code, the same way as getLimits.
			_data.writeInt(ROBOT_TRANSACTION_getMass);
			_data.writeString(bodyName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = 0;
			} else {
				// A float payload follows the status word. Any failure comes back as 0.
				result = _reply.readFloat();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return 0;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 65 with a name, an int space and a boolean. On OKAY it builds a RobotValue from
	 * the reply.
	 */
	@Override
	public RobotValue getCenterOfMass(String name, int space, boolean useSesors)
			throws RemoteException {
		Log.d(TAG, "getCenterOfMass()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		RobotValue result = null;

		try {

			_data.writeInt(ROBOT_TRANSACTION_getCenterOfMass);
			_data.writeString(name);
			_data.writeInt(space);
			// The argument order is name, space, then the sensor flag. It matches getPosition and
			// getTransform.
			_data.writeBoolean(useSesors);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = null;
			} else {
				// Read the same way as getPosition. Any failure comes back as null.
				result = RobotValue.BUILDER.createFromRobotParcel(_reply);
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return null;
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only code 66. On OKAY it reads a string array, and an empty array comes back
	 * otherwise.
	 */
	@Override
	public String[] getPostureFamilyList() throws RemoteException {
		Log.d(TAG, "getPostureFamilyList()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String[] result = null;

		try {

			_data.writeInt(ROBOT_TRANSACTION_getPostureFamilyList);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String[] {};
			} else {
				result = _reply.readStringArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only code 67. On OKAY it returns the string read from the reply.
	 */
	@Override
	public String getCurrentPostureFamily() throws RemoteException {
		Log.d(TAG, "getCurrentPostureFamily()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String result = null;

		try {

			_data.writeInt(ROBOT_TRANSACTION_getCurrentPostureFamily);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String();
			} else {
				// On FAIL or a transport failure this method returns an empty string rather than
				// null.
				result = _reply.readString();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String();
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends only code 68. It has the same reply handling as getPostureFamilyList: a string array
	 * on OKAY, an empty array otherwise.
	 */
	@Override
	public String[] getPostureList() throws RemoteException {
		Log.d(TAG, "getPostureList()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String[] result = null;

		try {

			_data.writeInt(ROBOT_TRANSACTION_getPostureList);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String[] {};
			} else {
				result = _reply.readStringArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 69 with a posture name and a float speed, name first. The result is the status
	 * mapping.
	 */
	@Override
	public boolean goToPosture(String postureName, float speed)
			throws RemoteException {
		Log.d(TAG, "goToPosture()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_goToPosture);
			_data.writeString(postureName);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Code 70 with the same layout as goToPosture; only the transaction code differs on the wire.
	 */
	@Override
	public boolean applyPosture(String postureName, float speed)
			throws RemoteException {
		Log.d(TAG, "applyPosture()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_applyPosture);
			_data.writeString(postureName);
			_data.writeFloat(speed);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends only code 71. The result is true on OKAY and false otherwise.
	 */
	@Override
	public boolean stopCurrentPostureMoving() throws RemoteException {
		Log.d(TAG, "stopCurrentPostureMoving()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_stopCurrentPostureMoving);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends code 72 and one int. Example: a count of -1 goes out as -1, and whether that is
	 * accepted shows up only in the reply's status.
	 */
	@Override
	public boolean setPostureMaxTryNumber(int counterMax)
			throws RemoteException {
		Log.d(TAG, "setPostureMaxTryNumber()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_setPostureMaxTryNumber);
			// The count goes over the wire unchanged. Its range is not checked here.
			_data.writeInt(counterMax);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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
	 * Sends only code 73. On OKAY it reads a string array, and an empty array comes back on FAIL
	 * or a failed transaction.
	 */
	@Override
	public String[] getGestureList() throws RemoteException {
		Log.d(TAG, "getGestureList()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		String[] result = null;

		try {

			_data.writeInt(ROBOT_TRANSACTION_getGestureList);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = new String[] {};
			} else {
				result = _reply.readStringArray();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			Log.e(TAG, "transaction with native robot service failed!");
			return new String[] {};
		} finally {
			_data.recycle();
			_reply.recycle();
		}

		return result;
	}

	/**
	 * Sends code 74 with one gesture-name string. The reply carries only a status, mapped to true
	 * for OKAY and false otherwise.
	 */
	@Override
	public boolean runGesture(String gestureName) throws RemoteException {
		Log.d(TAG, "runGesture()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();

		boolean result = true;

		try {
			_data.writeInt(ROBOT_TRANSACTION_runGesture);
			_data.writeString(gestureName);

			int _rc = transact(_data, _reply);
			if (_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				result = false;
			} else {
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

}
