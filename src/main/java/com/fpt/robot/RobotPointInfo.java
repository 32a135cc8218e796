/*
 * Extends RobotInfo with list-display state: connected, connecting, valid and fav flags. Robots
 * are ordered with connected ones first, then favourites, then by name, address and port, and each
 * instance also serves as a Comparator using that order. Parcels carry the RobotInfo fields
 * followed by a two-element boolean array holding connected and fav.
 */
package com.fpt.robot;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Comparator;

public class RobotPointInfo extends RobotInfo implements Comparator<RobotPointInfo> {

	private static final long serialVersionUID = 3507292435471830116L;
	public boolean connected = false;
	public boolean connecting = false;
	public boolean valid = true;
	public boolean fav = false;

	public RobotPointInfo(RobotInfo info) {
		super(info);
	}

	/**
	 * Returns this object itself rather than a copy, so changes made through it affect this point.
	 */
	public RobotInfo getRobotInfo() {
		return this;
	}

	@Override
	public int compare(RobotPointInfo lhs, RobotPointInfo rhs) {
		return lhs.compareTo(rhs);
	}

	@Override
	public int compareTo(RobotInfo an) {
		// Against a plain RobotInfo this object always sorts first.
		if ( !( an instanceof RobotPointInfo ) ) {
			return -1;
		}
		
		RobotPointInfo another = (RobotPointInfo) an;
		// Example: a connected point sorts before a disconnected one whatever the fav flags or
		// names; between two unconnected favourites the name decides.
		if (connected && another.connected || !connected && !another.connected) {
			if (fav && another.fav || !fav && !another.fav) {
				int ret = -1;
				// Unlike RobotInfo.compareTo, RobotType is not a tie-break here, and name, address
				// and port differences are returned unscaled.
				ret = compareName(getName(), another.getName());
				if (ret == 0) {
					Log.d("RobotPointInfo", "same name: " +  getName());
					ret = compareAddress(getIpAddress(), another.getIpAddress());
					if (ret == 0) {
						Log.d("RobotPointInfo", "same address: " +  getIpAddress());
						ret = comparePort(getPort(), another.getPort());
						if (ret == 0) {
							Log.d("RobotPointInfo", "same port: " +  getPort());
						}
					}
				}
				return ret;
			} else if (!fav && another.fav) {
				return 1;
			} else if (fav && !another.fav) {
				return -1;
			}
		} else if (another.connected && !connected) {
			return 1;
		} else if (connected && !another.connected) {
			return -1;
		}
		return 0;
	}

	private int compareName(String name, String anotherName) {
		return name.compareTo(anotherName);
	}

	private int compareAddress(String address, String anotherAddress) {
		return address.compareTo(anotherAddress);
	}

	private int comparePort(int port, int anotherPort) {
		return port - anotherPort;
	}
	
	public static final Parcelable.Creator<RobotPointInfo> CREATOR = new Parcelable.Creator<RobotPointInfo>() {

		@Override
		public RobotPointInfo createFromParcel(Parcel source) {
			RobotInfo info = new RobotInfo(source);
			boolean[] b = new boolean[2];
			// Reads the flags after the RobotInfo fields, matching writeToParcel; connecting and
			// valid are not in the parcel and take their field defaults.
			source.readBooleanArray(b);
			RobotPointInfo point = new RobotPointInfo(info);
			point.connected = b[0];
			point.fav = b[1];
			return point;
		}

		@Override
		public RobotPointInfo[] newArray(int size) {
			return new RobotPointInfo[size];
		}
	};
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		boolean[] b = new boolean[2];
		b[0] = connected;
		b[1] = fav;
		dest.writeBooleanArray(b);
	}
}
