/*
 * Keeps Robot service handles in a list and, in a TreeMap keyed by the same Robot objects, a
 * last-known connected flag for each. createRobotConnection must run first: it obtains one handle,
 * stores the context, and seeds the flag from the content provider's connected robot info. The
 * connect, disconnect and set methods then update the flags, while lookups match handles by
 * RobotInfo equality or by IP address. newInstance() and newInstance(int, Context) share the
 * static mInstance under mLock, but newInstance(int) builds a separate manager.
 */
package com.fpt.robot.internal;

import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.services.RobotConnectServiceConnection;
import com.fpt.robot.utils.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 *
 * This class manages the list of robot connections.
 */
public class RobotConnectsManager {

	private final static String TAG = "RobotConnectsManager";
	private static RobotConnectsManager mInstance = null;
	private static Object mLock = new Object();
	private Context mContext;
	/**
	 * A TreeMap with no comparator orders keys by Robot's natural ordering, so that ordering also
	 * decides which handles count as the same key.
	 */
	private SortedMap<Robot, Boolean> mListConnection;
	private ArrayList<Robot> mListRobots;
	/**
	 * isAllConnected compares the number of true flags with this value; it stays 0 unless a
	 * factory or setNumberRobots sets it.
	 */
	private int mNumberRobot;

	public interface OnConnectStateListener {
		public void onRobotListChange();
	}

	public interface OnRobotServiceConnectionListener {
		public void onRobotServiceConnected();
	}

	private OnRobotServiceConnectionListener mListener;

	public void setNumberRobots(int number) {
		mNumberRobot = number;
	}

	public void setOnServiceListener(OnRobotServiceConnectionListener listener) {
		mListener = listener;
	}

	private RobotConnectsManager() {
		mListRobots = new ArrayList<Robot>();
		mListConnection = new TreeMap<Robot, Boolean>();
	}

	/**
	 * Returns a fresh manager that is not stored in mInstance, so it shares no state with the
	 * singleton.
	 */
	public static RobotConnectsManager newInstance(int number) {
		RobotConnectsManager mInstance = new RobotConnectsManager();
		mInstance.mNumberRobot = number;
		return mInstance;
	}

	public static RobotConnectsManager newInstance() {

		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new RobotConnectsManager();
			}
		}

		return mInstance;
	}

	/**
	 * Counts onConnected callbacks from the handles requested in the current createRobotConnection
	 * call; it is reset to 0 at the start of each call.
	 */
	private volatile int mCountConnection = 0;

	/**
	 * Creates the shared instance if needed and overwrites its robot count on every call.
	 */
	public static RobotConnectsManager newInstance(int number, Context context) {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new RobotConnectsManager();

			}
			mInstance.mNumberRobot = number;
		}
		return mInstance;
	}

	/**
	 * remain is 1 minus the entries already mapped. For example, with an empty map remain is 1, so
	 * one handle named "robot 0" is requested and onRobotServiceConnected fires from its first
	 * onConnected callback. With one entry already mapped remain is 0, no handle is requested, and
	 * the listener fires at the end of this method.
	 */
	public void createRobotConnection(Context context) throws Exception {
		mCountConnection = 0;
		mContext = context;
		if (mListRobots == null) {
			mListRobots = new ArrayList<Robot>();

		}
		if (mListConnection == null) {
			mListConnection = new TreeMap<Robot, Boolean>();
		}
		int size = mListConnection.size();
		// a single robot connection is managed here
		int remain = 1 - mListConnection.size();

		if (remain > 0) {
			for (int i = 0; i < remain; i++) {

				RobotConnectServiceConnection.OnServiceConnectionListener listener = new RobotConnectServiceConnection.OnServiceConnectionListener() {

					@Override
					public void onDisconnected() {
					}

					@Override
					public void onConnected() {
						mCountConnection++;
						if (mCountConnection == remain) {
							if (mListener != null) {
								mListener.onRobotServiceConnected();
							}
						}
						Logs.logInfo(TAG, "mCountConnection " + mCountConnection);
					}
				};
				// If access is refused this throws at once, and handles added in earlier
				// iterations stay in the list.
				Robot robot = Robot.requestAccess(mContext, listener);
				if (robot == null) {
					throw new RobotException(
							"Cannot connect to robot service");
				}
				robot.setRobotStateChangeListener(mContext, null);
				// Offsetting by the current map size keeps names counting on from the existing
				// entries.
				String name = "robot " + (i + size);
				robot.setName(name);
				mListRobots.add(robot);

			}
		}

		List<RobotInfo> infos = RobotInfoContentProviderManager
				.getConnectedRobotInfos(context);
		Logs.logInfo("createRobotConnection infos "
				+ (infos != null ? infos.size() : null));
		// Only the first handle and the first provider entry are paired. An entry whose address is
		// the all-zero address counts as not connected.
		for (int i = 0; i < 1; i++) {

			Robot robot = mListRobots.get(i);
			if (infos != null && infos.size() > 0) {
				RobotInfo info = infos.get(0);
				if (info != null
						&& !info.getIpAddress().equalsIgnoreCase("0.0.0.0")) {
					robot.setInfo(info);
					// Removing index 0 and appending the same robot moves it to the end of the
					// list; with a single handle the list is unchanged.
					mListRobots.remove(0);
					mListRobots.add(robot);
					mListConnection.put(robot, true);
				} else {
					mListConnection.put(robot, false);
				}
			} else {
				mListConnection.put(robot, false);
			}

		}

		if (remain <= 0 && mListener != null) {
			mListener.onRobotServiceConnected();
		}
	}

	/**
	 * Known info: isConnectRobot already pings and reconnects if needed, and a second connect is
	 * tried only if that fails. Unknown info: it throws when every handle is live, otherwise it
	 * gives the info to the first free handle from getRobot(), connects it and records the result.
	 */
	public boolean connectToRobot(RobotInfo info) throws RobotException {
		Robot rbInfo = getRobot(info);

		if (rbInfo != null) {
			if (isConnectRobot(info)) {
				return true;
			} else {
				Logs.logInfo("connect " + info.getIpAddress());
				return rbInfo.connect(info.getIpAddress(), info.getPort());
			}
		} else {
			if (isAllConnected2()) {
				throw new RobotException("All robot is connected. please disconnect a robot to continue");
			}

			Robot rb = getRobot(info);
			if (rb == null) {
				rb = getRobot();
				if (rb == null) {
					throw new RobotException("All robot is connected. please disconnect a robot to continue");
				}
				rb.setInfo(info);
			}

			if (rb.isConnected()) {
				mListConnection.put(rb, true);
				return true;

			} else {
				Boolean b = Boolean.valueOf(false);
				b = rb.connect(info.getIpAddress(), info.getPort());
				mListConnection.put(rb, b);
				return b.booleanValue();
			}
		}
	}

	/**
	 * Uses the context stored by createRobotConnection and registers no service listener; the new
	 * handle starts flagged as disconnected.
	 */
	public Robot addMoreConnection(RobotInfo info) {
		Robot robot = Robot.requestAccess(mContext);
		robot.setInfo(info);
		mListRobots.add(robot);
		mListConnection.put(robot, false);
		return robot;
	}

	/**
	 * Locks on this manager, so concurrent calls cannot both add a handle for the same info.
	 */
	public void setConnected(RobotInfo info) {
		synchronized (this) {
			Robot rb = getRobot(info);
			if (rb == null) {
				rb = addMoreConnection(info);
			}

			mListConnection.put(rb, Boolean.valueOf(true));
		}
	}

	/**
	 * Info that matches no handle is ignored.
	 */
	public void setDisconnected(RobotInfo info) {
		synchronized (this) {
			Robot rb = getRobot(info);
			if (rb != null) {
				mListConnection.put(rb, false);
			}
		}

	}

	public void removeConnection(RobotInfo info) {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = rb.getInfo();
			if (rbInfo != null) {
				if (rbInfo.equals(info)) {
					rb.dropAccess();
					// The loop breaks right after removing, so the for-each iterator is not
					// advanced over the changed list, which would throw
					// ConcurrentModificationException.
					mListRobots.remove(rb);
					mListConnection.remove(rb);
					break;
				}
			}
		}
	}

	/**
	 * Unlike its name suggests, this can change state: a matched handle that is not live gets the
	 * info reassigned and a reconnect attempt, and the result is written to the map. A
	 * RobotException is logged and counted as not connected.
	 */
	public boolean isConnectRobot(RobotInfo info) {
		Logs.logInfo("isConnectRobot ");

		Robot rb = null;
		boolean found = false;
		for (Robot robot : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = robot.getInfo();
			if (rbInfo != null) {
				if (rbInfo.equals(info)) {
					found = true;
					rb = robot;
					break;
				}
			}
		}

		if (!found) {
			return false;
		}

		boolean connect = false;
		Logs.logInfo("isConnectRobot ping");
		try {
			connect = rb.isConnected();
		} catch (RobotException e) {
			e.printStackTrace();
		}
		if (!connect) {
			rb.setInfo(info);
			try {
				Logs.logInfo("connect " + info.getIpAddress());
				connect = rb.connect(info.getIpAddress(), info.getPort());
			} catch (RobotException e) {
				e.printStackTrace();
			}
		}
		mListConnection.put(rb, connect);

		return connect;
	}

	public Robot getRobot(RobotInfo info) {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				if (rbInfo.equals(info)) {
					return rb;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first handle in list order that has info and a true flag; sort() therefore
	 * changes which one wins.
	 */
	public Robot getConnectedRobot() {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				if (mListConnection.containsKey(rb)) {
					Boolean b = mListConnection.get(rb);
					if (b.booleanValue()) {
						return rb;
					}

				}

			}

		}

		return null;
	}

	/**
	 * Compares addresses case-insensitively and needs the stored flag to be true; there is no live
	 * check.
	 */
	public Robot getConnectedRobot(String addr) {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				if (rbInfo.getIpAddress().equalsIgnoreCase(addr)) {
					boolean b = false;
					if (mListConnection.containsKey(rb)) {
						b = mListConnection.get(rb).booleanValue();
					}
					if (b) {
						return rb;

					}

				}
			}
		}
		return null;
	}

	public Robot getRobot(String addr) {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();

			if (rbInfo != null) {
				if (rbInfo.getIpAddress().equalsIgnoreCase(addr)) {
					return rb;
				}
			}
		}
		return null;
	}

	public void sort() {
		Collections.sort(mListRobots);
	}

	/**
	 * Iterates the map keys, so the result follows the TreeMap ordering rather than list order.
	 */
	public ArrayList<Robot> getConnectedRobots() {
		ArrayList<Robot> arr = new ArrayList<Robot>();
		Set<Robot> set = mListConnection.keySet();
		for (Robot rb : set) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				boolean b = mListConnection.get(rb).booleanValue();
				if (b) {
					arr.add(rb);
				}
			}
		}
		return arr;
	}

	/**
	 * Picks the first handle that is free by stored state: no info, the all-zero address, or a
	 * flag that is false or absent. No ping is made. For example, with handles [A connected, B
	 * flagged false], B is returned.
	 */
	public Robot getRobot() {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo == null) {
				return rb;
			} else {
				boolean conn = false;
				if (!rbInfo.getIpAddress().equalsIgnoreCase("0.0.0.0")) {
					try {
						if (mListConnection.containsKey(rb)) {
							conn = mListConnection.get(rb).booleanValue();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!conn) {
					return rb;
				}
			}
		}
		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty, for example after destroy().
	 */
	public Robot get1stRobot() {
		return mListRobots.get(0);
	}

	/**
	 * Like getRobot(), but a handle flagged false with a real address gets a live isConnected
	 * check and is skipped if it answers true. Handles flagged true are never pinged.
	 */
	public Robot getRobot2() {
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;

			rbInfo = rb.getInfo();

			if (rbInfo == null) {
				return rb;
			} else if (!mListConnection.get(rb).booleanValue()) {
				boolean conn = false;
				if (!rbInfo.getIpAddress().equalsIgnoreCase("0.0.0.0")) {
					try {
						conn = rb.isConnected();
					} catch (RobotException e) {
						e.printStackTrace();
					}
				}

				if (!conn) {
					return rb;
				}
			}
		}
		return null;
	}

	/**
	 * Counts true flags against mNumberRobot. For example, with mNumberRobot 1 and one true flag
	 * it returns true; with no entries and a count of 0 it also returns true.
	 */
	public boolean isAllConnected() {
		int count = 0;
		for (Boolean b : mListConnection.values()) {
			if (b.booleanValue()) {
				count++;
			}
		}
		if (count == mNumberRobot) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Makes a live check of every handle and stops at the first one that has no info, has the
	 * all-zero address, is not connected or throws. An empty list returns true.
	 */
	public boolean isAllConnected2() {
		boolean c = true;
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = rb.getInfo();
			if (rbInfo == null || rbInfo.getIpAddress().equals("0.0.0.0")) {
				return false;

			} else {
				try {
					if (!rb.isConnected()) {
						return false;
					}
				} catch (RobotException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return c;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller change the manager's state.
	 */
	public ArrayList<Robot> getRobotsList() {
		return mListRobots;
	}

	/**
	 * Uses an exact, case-sensitive address match, unlike getRobot(String).
	 */
	public ArrayList<Robot> getRobots(String robotAddress) {
		ArrayList<Robot> arr = new ArrayList<Robot>();
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				boolean b = false;
				b = rbInfo.getIpAddress().equals(robotAddress);
				if (b) {
					arr.add(rb);
				}
			}
		}
		return arr;
	}

	/**
	 * disconnect is called only when the stored flag is true, and the flag is then set false
	 * either way. The returned value is true on every path.
	 */
	public boolean disconnectRobot(RobotInfo info) {
		boolean disconnect = true;
		for (Robot rb : mListRobots) {
			RobotInfo rbInfo = null;
			rbInfo = rb.getInfo();
			if (rbInfo != null) {
				if (rbInfo.equals(info)) {
					boolean conn = false;
					if (mListConnection.containsKey(rb)) {
						conn = mListConnection.get(rb).booleanValue();
					}

					if (conn) {
						rb.setInfo(info);

						try {
							disconnect = rb.disconnect();
						} catch (RobotException e) {
							e.printStackTrace();
						}
					}
					mListConnection.put(rb, false);
					return true;
				}
			}
		}

		return true;
	}

	/**
	 * Releases every handle's service access but leaves the list and the flags as they are.
	 */
	public boolean disconnectService() {
		for (Robot rb : mListRobots) {
			if (rb != null) {
				rb.dropAccess();
			}
		}
		return false;
	}


	/**
	 * Flags are set false and access is dropped for each handle before both collections are
	 * cleared. A new createRobotConnection call can rebuild them.
	 */
	public void destroy() {
		for (Robot rb : mListRobots) {
			if (rb != null) {

				if (mListConnection.containsKey(rb)) {
					mListConnection.put(rb, false);
				}
				rb.dropAccess();
			}
		}
		if (mListConnection != null) {
			mListConnection.clear();
		}

		if (mListRobots != null) {
			mListRobots.clear();
		}
	}

	public void setAllDisconnected() {
		Set<Robot> set = mListConnection.keySet();
		// Replacing the value of an existing key is not a structural change to the TreeMap, so
		// iterating its key set stays valid.
		for (Robot robot : set) {
			mListConnection.put(robot, false);
		}
	}

	public void createNewRobotConnections(int number) {

	}

	/**
	 * Blocks the calling thread for up to 3000 ms until onConnected notifies obj. The handle is
	 * returned even if the wait times out, and it is not added to any manager.
	 */
	public static Robot createNewRobotConnection(Context context) {
		final Object obj = new Object();
		RobotConnectServiceConnection.OnServiceConnectionListener listener = new RobotConnectServiceConnection.OnServiceConnectionListener() {

			@Override
			public void onDisconnected() {
			}

			@Override
			public void onConnected() {
				Logs.logInfo(TAG, "onConnected");
				try {
					synchronized (obj) {
						obj.notify();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		};
		Robot rb = Robot.requestAccess(context, listener);

		// wait up to 3 seconds for the service connection
		try {
			synchronized (obj) {
				obj.wait(3000L);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return rb;
	}

	/**
	 * Returns at once without waiting for the service connection and clears the handle's
	 * state-change listener.
	 */
	public static Robot createNewRobotConnection(Context context,
			RobotConnectServiceConnection.OnServiceConnectionListener listener) {
		Robot rb = Robot.requestAccess(context, listener);
		rb.setRobotStateChangeListener(context, null);
		return rb;
	}


}
