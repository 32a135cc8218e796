/*
 * Extends RobotMessage with a target service name and an opaque payload parcel. toParcel writes
 * the base fields, then the name, then the payload length and its bytes, writing -1 when the
 * payload is empty. fromParcel reads the same fields in the same order and copies exactly the
 * stated number of bytes.
 */
package com.fpt.robot.services;

import com.fpt.robot.binder.RobotMessage;
import com.fpt.robot.binder.RobotParcel;

public class RobotServiceMessage extends RobotMessage {
	/**
	 * Each code packs four characters into an int, one per byte, with the first character in the
	 * top byte.
	 */
	public static int REGISTER_REQUEST = ('_'<<24)|('R'<<16)|('E'<<8)|'G';
	public static int COMMAND_REQUEST = ('_'<<24)|('C'<<16)|('M'<<8)|'D';
	public static int EVENT_REQUEST = ('_'<<24)|('E'<<16)|('V'<<8)|'E';
	
	private String mService; /* target service name */
	
	private RobotParcel mServiceParcelledData = null;
	public RobotServiceMessage(int code, String service) {
		super(code);
		mService = service;
		// The payload parcel is taken when the message is built and given back in finalize.
		mServiceParcelledData = RobotParcel.obtain();
	}
	
	@Override
	protected void finalize() throws Throwable {
		mServiceParcelledData.recycle();
		super.finalize();
	}
	
	public String getServiceName() {
		return mService;
	}
	
	public RobotParcel getServiceData() {
		return mServiceParcelledData;
	}
	
	/**
	 * Null or empty input is refused, returns false and leaves the held payload unchanged;
	 * otherwise the bytes are written from position 0 of the held parcel.
	 */
	public boolean putServiceData(RobotParcel data) {
		if(data == null || data.dataSize() == 0)
			return false;
		if(mServiceParcelledData == null)
			mServiceParcelledData = RobotParcel.obtain();
		mServiceParcelledData.setDataPosition(0);
		mServiceParcelledData.appendFrom(data, 0, data.dataSize());
		return true;
	}
	
	@Override
	public boolean fromParcel(RobotParcel parcel) {
		if(!super.fromParcel(parcel))
			return false;
		if(mServiceParcelledData == null)
			mServiceParcelledData = RobotParcel.obtain();
		mService = parcel.readString();
		int svcDataLen = parcel.readInt();
		// A -1 length means no payload. For a length of 12 at position p, bytes p to p+11 are
		// copied and the position moves to p+12, so later reads start after the payload.
		if(svcDataLen != -1) {
			int pos = parcel.dataPosition();
			mServiceParcelledData.setDataPosition(0);
			mServiceParcelledData.appendFrom(parcel, pos, svcDataLen);
			parcel.setDataPosition(pos + svcDataLen);
		}
		
		return true;
	}

	@Override
	public RobotParcel toParcel() {
		RobotParcel parcel = super.toParcel();
		if(parcel == null)
			return null;
		
		parcel.writeString(mService);
		int svcDataLen = mServiceParcelledData.dataSize();
		// An empty payload is written as -1, so fromParcel copies nothing for it.
		if(svcDataLen == 0)
			parcel.writeInt(-1);
		else {
			parcel.writeInt(svcDataLen);
			parcel.appendFrom(mServiceParcelledData, 0, svcDataLen);
		}
		return parcel;
	}
}
