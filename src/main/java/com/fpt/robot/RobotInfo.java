package com.fpt.robot;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class RobotInfo implements Serializable, Parcelable, Comparable<RobotInfo> {
	private static final long serialVersionUID = 3507292435471830116L;

	public static final String DEFAULT_ADDRESS = "0.0.0.0";

	private String mRobotIpAddress = DEFAULT_ADDRESS; 
	
	private String mRobotName = "robot";

	private int mRobotPort = 1313;

	/**
	 * Service type string as reported by discovery, separate from mRobotType; toString prints it
	 * but equals, hashCode and compareTo ignore it.
	 */
	private String type = "";

	private boolean mIsSimulator = false;
	
	private RobotType mRobotType = RobotType.NONE;

	private String mBuildDate;

	private String mSoftwareVersion;

	private String mSoftwareCodeName;

	public RobotType getRobotType() {
		return mRobotType;
	}

	public void setRobotType(RobotType mRobotType) {
		this.mRobotType = mRobotType;
	}

	public String getBuildDate() {
		return mBuildDate;
	}

	public void setBuildDate(String build) {
		this.mBuildDate = build;
	}

	public String getSoftwareVersion() {
		return mSoftwareVersion;
	}

	public void setSoftwareVersion(String mSoftwareVersion) {
		this.mSoftwareVersion = mSoftwareVersion;
	}

	public void setSoftwareCodeName(String codename) {
		this.mSoftwareCodeName = codename;
	}

	public String getSoftwareCodeName() {
		return mSoftwareCodeName;
	}

	public RobotInfo() {

	}
	
	/**
	 * Reads fields in the same order writeToParcel writes them; changing one side without the
	 * other shifts every later field.
	 */
	public RobotInfo(Parcel source) {
		mRobotIpAddress = source.readString();
		mRobotName = source.readString();
		mRobotPort = source.readInt();
		// Any nonzero int means simulator; writeToParcel writes only 0 or 1.
		if (source.readInt() != 0) {
			mIsSimulator = true;
		} else {
			mIsSimulator = false;
		}
		type = source.readString();
		int i = source.readInt();
		// The robot type travels as its ordinal, so reordering or inserting RobotType constants
		// changes which type an existing parcel decodes to.
		this.setRobotType(RobotType.values()[i]);
		mBuildDate = source.readString();
		mSoftwareCodeName = source.readString();
		mSoftwareVersion = source.readString();
	}
	
	/**
	 * Field-by-field copy; the strings and the enum are immutable, so sharing them links nothing
	 * between the two objects.
	 */
	public RobotInfo(RobotInfo other) {
		this.mIsSimulator = other.mIsSimulator;
		this.type = other.type;
		this.mRobotPort = other.mRobotPort;
		this.mRobotIpAddress = other.mRobotIpAddress;
		this.mRobotName = other.mRobotName;
		this.mRobotType = other.mRobotType;
		this.mBuildDate = other.mBuildDate;
		this.mSoftwareVersion = other.mSoftwareVersion;
		this.mSoftwareCodeName = other.mSoftwareCodeName;
	}
	
	/**
	 * Same field copy as the copy constructor, applied to an existing object; both need updating
	 * when a field is added.
	 */
	public void copyFrom(RobotInfo other) {
		this.mIsSimulator = other.mIsSimulator;
		this.type = other.type;
		this.mRobotPort = other.mRobotPort;
		this.mRobotIpAddress = other.mRobotIpAddress;
		this.mRobotName = other.mRobotName;
		this.mRobotType = other.mRobotType;
		this.mBuildDate = other.mBuildDate;
		this.mSoftwareVersion = other.mSoftwareVersion;
		this.mSoftwareCodeName = other.mSoftwareCodeName;
	}
	
	/**
	 * Port falls back to 1313, the same as the field default.
	 */
	public RobotInfo(String name, String ip) {
		mRobotName = name;
		mRobotIpAddress = ip;
		mRobotPort = 1313;
	}

	public RobotInfo(String name, String ip, int port) {
		mRobotName = name;
		mRobotIpAddress = ip;
		mRobotPort = port;
	}

	public void setIpAddress(String ip) {
		mRobotIpAddress = ip;
	}

	public String getIpAddress() {
		return mRobotIpAddress;
	}

	public void setName(String name) {
		mRobotName = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return mRobotName;
	}

	public void setPort(int port) {
		mRobotPort = port;
	}

	public int getPort() {
		return mRobotPort;
	}

	public void setSimulator(boolean isSimulator) {
		mIsSimulator = isSimulator;
	}

	public boolean isSimulator() {
		return mIsSimulator;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mRobotIpAddress);
		dest.writeString(mRobotName);
		dest.writeInt(mRobotPort);
		// The flag is written as an int, 0 for false and 1 for true.
		if (!mIsSimulator) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		dest.writeString(type);
		dest.writeInt(mRobotType.ordinal());
		dest.writeString(mBuildDate);
		dest.writeString(mSoftwareCodeName);
		dest.writeString(mSoftwareVersion);
	}

	public static final Parcelable.Creator<RobotInfo> CREATOR = new Parcelable.Creator<RobotInfo>() {

		@Override
		public RobotInfo createFromParcel(Parcel source) {
			RobotInfo info = new RobotInfo(source);
			return info;
		}

		@Override
		public RobotInfo[] newArray(int size) {
			return new RobotInfo[size];
		}
	};

	/**
	 * Address, type and name compare case-insensitively, while compareTo is case-sensitive.
	 * hashCode ignores case in the same fields, so it agrees with this equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || (! (o instanceof RobotInfo)) ) {
			return false;
		}
		RobotInfo info = (RobotInfo) o;
		// Port must match exactly; RobotType names compared ignoring case amount to comparing the
		// constants.
		if (info.getIpAddress().equalsIgnoreCase(getIpAddress())
				&& info.getPort() == getPort()
				&& info.mRobotType.name().equalsIgnoreCase(mRobotType.name())
				&& info.mRobotName.equalsIgnoreCase(mRobotName)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h = caseInsensitiveHash(mRobotIpAddress);
		h = 31 * h + mRobotPort;
		h = 31 * h + caseInsensitiveHash(mRobotType.name());
		h = 31 * h + caseInsensitiveHash(mRobotName);
		return h;
	}

	private static int caseInsensitiveHash(String s) {
		if (s == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			// Maps each char through upper then lower case, the per-char rule equalsIgnoreCase
			// applies, so strings equal ignoring case hash alike; for example IP and ip both hash
			// as ip. A null string hashes to 0.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public int compareTo(RobotInfo another) {
		// A null argument sorts this object first.
		if (another == null) {
			return -1;
		}
		
		int ret = mRobotName.compareTo(another.getName());
		if (ret == 0) {
			ret = mRobotIpAddress.compareTo(another.mRobotIpAddress);
			if (ret == 0) {
				// The port difference is reduced to 1 or -1; for example ports 1313 and 22 give 1.
				ret = mRobotPort - another.mRobotPort;
				if (ret == 0) {
					// The last tie-break is the RobotType constant name in string order, so NAO
					// sorts before WABO.
					return mRobotType.name().compareTo(another.mRobotType.name());
				} else {
					return ret > 0? 1 : -1;
				}
			}
			return ret;
		}
		return ret;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		// Formats with the default locale, so the port's digits follow that locale.
		return String.format(Locale.getDefault(), "address %s, port %d, name %s, type %s, simulator %s", mRobotIpAddress, mRobotPort, mRobotName, type, String.valueOf(mIsSimulator));
	}
}
