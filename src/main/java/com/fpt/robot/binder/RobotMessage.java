/*
 * Frames a control message as two ints, the MAGIC marker and then a code, in a RobotParcel.
 * toParcel rewinds and rewrites the one parcel it holds, and fromParcel checks the marker before
 * taking the code.
 */
package com.fpt.robot.binder;

import android.util.Log;

public class RobotMessage {
	
	private static String TAG = "RobotMessage";
	
	public static int CONNECT_REQUEST = 0x5f434f4e; // '_CON'
	
	public static int DISCONNECT_REQUEST = 0x5f444953; // '_DIS'
	
	public static int PING_REQUEST = 0x5f50494e; // '_PIN'
	
	public static int OKAY_RESPONSE = 0x4f4b4159; // 'OKAY'
	
	public static int FAIL_RESPONSE = 0x4641494c; // 'FAIL'
	
	public static int MAGIC = 0x544f424f; // 'TOBO'
	
	private RobotParcel mParcelledData = null;
	private int mCode = 0;
	
	public RobotMessage(int code) {
		super();
		mParcelledData = RobotParcel.obtain();
		mCode = code;
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (mParcelledData != null) {
			mParcelledData.recycle();
			mParcelledData = null;
		}
		
		super.finalize();
	}
	
	public boolean fromParcel(RobotParcel parcel) {
		if (parcel == null) {
			return false;
		}
		
		// On a null parcel or a wrong marker this returns false and leaves mCode unchanged.
		int magic = parcel.readInt();
		if (magic != MAGIC) {
			Log.d(TAG, "wrong magic!");
			return false;
		}
		
		mCode = parcel.readInt();
		
		return true;
	}
	
	public RobotParcel toParcel() {
		
		if (mParcelledData == null) {
			mParcelledData = RobotParcel.obtain();
		}
		// Rewinding makes each call overwrite the same parcel from the start, so every call
		// returns that same reused parcel.
		mParcelledData.setDataPosition(0);
		
		mParcelledData.writeInt(MAGIC);
		
		mParcelledData.writeInt(mCode);
		return mParcelledData;
	}

}
