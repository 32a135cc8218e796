/*
 * Describes one robot endpoint (IP address, name, port, simulator flag) that can travel either by
 * Java serialization or as an Android Parcel. On the Parcel path, writeToParcel writes the four
 * fields in a fixed order and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.fpt.robot;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RobotInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 3507292435471830116L;

	private String mRobotIpAddress;
	private String mRobotName;
	private int mRobotPort;
	private boolean mIsSimulator;

	public RobotInfo() {
		this.mRobotIpAddress = "0.0.0.0";
		this.mRobotName = "robot";
		this.mRobotPort = 1311;
		this.mIsSimulator = false;
	}

	/**
	 * mIsSimulator is not set here, so it keeps Java's default of false.
	 */
	public RobotInfo(String name, String ipAddr) {
		this.mRobotName = name;
		this.mRobotIpAddress = ipAddr;
		this.mRobotPort = 1311;
	}

	public RobotInfo(String name, String ipAddr, int port) {
		this.mRobotName = name;
		this.mRobotIpAddress = ipAddr;
		this.mRobotPort = port;
	}

	public void setIpAddress(String ipAddr) {
		this.mRobotIpAddress = ipAddr;
	}

	public String getIpAddress() {
		return this.mRobotIpAddress;
	}

	public void setName(String name) {
		this.mRobotName = name;
	}

	public String getName() {
		return this.mRobotName;
	}

	public void setPort(int port) {
		this.mRobotPort = port;
	}

	public int getPort() {
		return this.mRobotPort;
	}
	
	public void setSimulator(boolean isSimulator) {
		this.mIsSimulator = isSimulator;
	}

	public boolean isSimulator() {
		return this.mIsSimulator;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mRobotIpAddress);
		dest.writeString(this.mRobotName);
		dest.writeInt(this.mRobotPort);
		// The boolean goes out as an int, 0 for false and 1 for true, because CREATOR reads it
		// back with readInt and treats any non-zero value as true.
		if(this.mIsSimulator == false) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator<RobotInfo> CREATOR = new Parcelable.Creator<RobotInfo>() {
		public RobotInfo createFromParcel(Parcel in) {
			RobotInfo robotInfo = new RobotInfo();
			robotInfo.mRobotIpAddress = in.readString();
			robotInfo.mRobotName = in.readString();
			robotInfo.mRobotPort = in.readInt();
			if(in.readInt() != 0) {
				robotInfo.mIsSimulator = true;
			} else {
				robotInfo.mIsSimulator = false;
			}
			return robotInfo;
		}

		public RobotInfo[] newArray(int size) {
			return new RobotInfo[size];
		}
	};
}
