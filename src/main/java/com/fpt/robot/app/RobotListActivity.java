/*
 * Gives a ListActivity the same robot support: a lazily built RobotContext that gets the lifecycle
 * events and most IRobotApi queries, a capped pool of Robot connections, and a map from a
 * connected robot's RobotInfo to the pooled Robot bound to it. A connect callback binds a free or
 * new pooled Robot and, for a real robot with a known user name, fetches an access token for this
 * package from the content provider. Disconnect and network loss reset bindings, onCreate adds
 * mRobot to the pool, and onDestroy drops access and discards the pool and map.
 */
package com.fpt.robot.app;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.internal.RobotConnectsManager;
import com.fpt.robot.services.RobotConnectServiceConnection;
import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class RobotListActivity extends ListActivity implements
		RobotContext.OnRobotConnectListener, IRobotApi, RobotConnectsManager.OnRobotServiceConnectionListener {
	
	@SuppressWarnings("unused")
	private final String TAG = "RobotListActivity";
	/**
	 * Returned by getRobot; made by getNewRobot, so it is also the first pooled entry.
	 */
	private Robot mRobot;
	private RobotContext mRobotContext;

	/**
	 * Robots bound to the info of a connected robot
	 */
	private SortedMap<RobotInfo, Robot> mInternalRobotMap = new TreeMap<RobotInfo, Robot>();
	
	/**
	 * Every Robot made by getNewRobot; its size is compared with getNumberofRobots before each new
	 * one is added.
	 */
	private ArrayList<Robot> mRobotList = new ArrayList<Robot>();
	
	/**
	 * Registers this activity for robot-state and service callbacks on first use; later calls
	 * return the same context.
	 */
	final RobotContext getRobotContext() {
		if (mRobotContext == null) {
			mRobotContext = RobotContext.wrap(this);
			mRobotContext.setOnRobotStateListener(this);
			mRobotContext.setOnServiceConnected(this);
		}

		
		return mRobotContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		RobotContext robotContext = getRobotContext();		
		// Must come before getNewRobot, which reads the limit and the connected robots from the
		// context.
		robotContext.create();
		
		// create the own Robot and copy the info and access of the connected one
		try {
			// A full pool makes this throw; the catch only prints the trace.
			mRobot = getNewRobot();
			
			Robot currentRobot = robotContext.getConnectedRobot();
			if (currentRobot!=null) {
				RobotInfo info = currentRobot.getInfo();
				if (info!=null) {
					mRobot.setInfo(new RobotInfo(info));
					// A simulator gets only a copy of the info, and the token is copied only for a
					// real robot.
					if (!info.isSimulator()) {
						String token = currentRobot.getCurrentAccessToken();
						mRobot.setAccessToken(token);
					}
				}
			}

		} catch (RobotException e) {
			e.printStackTrace();
		} 
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		RobotContext robotContext = getRobotContext(); 
		// The context runs resumed from this onStart to onStop, not just while the activity is in
		// the foreground.
		robotContext.onStart();
		getRobotContext().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		RobotContext robotContext = getRobotContext(); 
		robotContext.onStop();
		getRobotContext().onPause();
	}

	@Override
	public void scanRobot() {
		scan();
	}
	
	/**
	 * Scan network to find Robot connection
	 */
	public void scan() {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			robotContext.scan();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		destroyRobots();
		super.onDestroy();
	}
	
	/**
	 * Stops the context, drops access for each pooled Robot and then for mRobot, and nulls both
	 * collections; the pool and binding methods must not run afterwards.
	 */
	private void destroyRobots() {
		RobotContext robotContext = getRobotContext();
		if (robotContext != null)
			robotContext.onStop();
		
		// dropAccess for all
		if (mRobotList!=null) {
			for (Robot r : mRobotList) {
				r.dropAccess();
			}
			
			mRobotList.clear();
			mRobotList = null;
		}
		
		try {
			if (mRobot!=null)
				mRobot.dropAccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (mInternalRobotMap!=null) {
			mInternalRobotMap.clear();
			mInternalRobotMap = null;
		}
	}
	
	/**
	 * Unknown serial numbers are ignored, an already bound Robot is reused, and otherwise
	 * getEmptyRobot supplies one. Example: with pooled A bound to X and B free, a connect for real
	 * robot Y binds B to Y and sets a token if Y has a user name.
	 */
	@Override
	public void onRobotConnected(String serialNumber, int port) {
		
		RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(this, serialNumber); 
		
		if (info == null) return;
		
		Robot r = mInternalRobotMap.get(info);
		if (r == null) {
			try {
				// On a RobotException r stays null and the robot is left unbound.
				r = getEmptyRobot();
			} catch (RobotException e) {
				e.printStackTrace();
			}
			if (r == null) return;
			
			r.setInfo(info);
		}
		
		// r is non-null here, so only isSimulator decides whether a token is fetched.
		if (r==null || info.isSimulator()) {
			// do nothing
		} else {
			// get username of connected Robot
			String userName = RobotInfoContentProviderManager.getUserName(this, serialNumber);
			if (userName!=null) {
				Bundle bundle = RobotInfoContentProviderManager.getAccessToken(this, userName, getPackageName(), serialNumber);
				// Bundle.getString yields null when "access_token" is absent, and that null goes
				// to setAccessToken.
				String token = bundle.getString("access_token");	
				r.setAccessToken(token);
			}
		}
		
		// For an already bound robot this keeps the existing key and stores the same Robot again.
		mInternalRobotMap.put(info, r);
		
	}
	
	@Override
	public void onRobotDisconnected(String serialNumber, int port) {
		
		// On a match the entry is removed and the Robot gets a fresh RobotInfo but stays pooled.
		RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(this, serialNumber); 
		if (info!=null) {
			Robot r = mInternalRobotMap.get(info);
			if (r != null) {
				mInternalRobotMap.remove(info);
				r.setInfo(new RobotInfo());
			}
		}
		
	}
	
	// a Robot whose info has the "0.0.0.0" address is not bound to any connected robot
	private Robot getEmptyRobot() throws RobotException {
		// Returns the first matching entry in list order; info and address must be non-null for
		// each pooled Robot.
		int numberRobot = mRobotList.size();
		for (int i = 0; i < numberRobot; i++) {
			Robot r = mRobotList.get(i);
			RobotInfo info = r.getInfo(); 
			if (info.getIpAddress().equals("0.0.0.0"))
				return r;
		}
		
		// getNewRobot creates a new Robot and adds it to the pool.
		Robot r = getNewRobot();
		return r;
	}
	
	@Override
	public Robot getConnectedRobot() {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			return robotContext.getConnectedRobot();
		else
			return null;
	}
	
	@Override
	public ArrayList<Robot> getConnectedRobots() {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			return robotContext.getConnectedRobots();
		else
			return null;
	}
	
	@Override
	public Robot getConnectedRobot(String serialNumber) {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			return robotContext.getConnectedRobot(serialNumber);
		else
			return null;
	}
	
	@Override
	public SpiceManager getSpiceManager() {
		return null;
	}
	
	@Override
	public void onRobotServiceConnected() {
		Logs.logInfo("onRobotServiceConnected ++++++++ Here");
	}
	
	@Override
	public Robot getRobot() {	
		return mRobot;
	}
	
	private void getNewRobotOncreate() {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null) {
			// create a new connection to robot services
			mRobot = RobotConnectsManager.createNewRobotConnection(this, new RobotConnectServiceConnection.OnServiceConnectionListener() {
				
				@Override
				public void onDisconnected() {
				}
				
				@Override
				public void onConnected() {
					Logs.logInfo("RobotListActivity", "onConnected");

					Robot r = robotContext.getConnectedRobot();
					if (r!=null) {
						RobotInfo info = r.getInfo();
						String token = r.getCurrentAccessToken();
						mRobot.setInfo(new RobotInfo(info));
						mRobot.setAccessToken(token);
					}
				}
			});
			
			mRobotList.add(mRobot);
		}	
	}
	
	/**
	 * Example with a limit of 3 and two pooled robots: a third is created, bound to the first
	 * connected robot not yet a map key with a copy of its info and token, then pooled. At three
	 * it throws. Null comes back only without a context.
	 */
	@Override
	public Robot getNewRobot() throws RobotException {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null) {
			int size = mRobotList.size();
			if (size >= robotContext.getNumberofRobots())
				throw new RobotException("Can't create new more robot connections");
			
			// create a new connection to robot services
			Robot r = RobotConnectsManager.createNewRobotConnection(this, new RobotConnectServiceConnection.OnServiceConnectionListener() {			
				@Override
				public void onDisconnected() {
				}
				
				@Override
				public void onConnected() {
					Logs.logInfo("RobotListActivity", "onConnected");
				}
			});
			
			// bind the new Robot to the first connected robot not bound yet
			ArrayList<Robot> robots = robotContext.getConnectedRobots();
			if (robots!=null) {
				for (Robot rb : robots) {
					RobotInfo rbInfo = rb.getInfo();
					if (mInternalRobotMap.containsKey(rbInfo)) continue;
					
					// A new info object becomes both the key and the Robot's info, separate from
					// the connected robot's own.
					RobotInfo newRobotInfo = new RobotInfo();
					newRobotInfo.copyFrom(rbInfo);
					r.setInfo(newRobotInfo);
					r.setAccessToken(rb.getCurrentAccessToken());
					
					mInternalRobotMap.put(newRobotInfo, r);
					break;
				}
			}
			
			mRobotList.add(r);
			return r;
		}
		else
			return null;
	}
	
	@Override
	public ArrayList<Robot> getRobots() {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			return robotContext.getRobots();
		else
			return null;
	}
	
	@Override
	public Robot getRobot(String serialNumber) {
		RobotContext robotContext = getRobotContext();
		if (robotContext!=null)
			return robotContext.getRobot(serialNumber);
		else
			return null;
	}

	@Override
	public void onNetworkConnected(boolean isConnected) {
		// Every pooled Robot is reset and all bindings cleared; true changes nothing, so rebinding
		// comes later through onRobotConnected or getNewRobot.
		if (!isConnected) {
			int size = mRobotList.size();
			for (int i = 0; i < size; i++) {
				Robot r = mRobotList.get(i);
				r.setInfo(new RobotInfo());
			}
			mInternalRobotMap.clear();
		}
	}

	/**
	 * <p>See {@link Activity#onActivityResult(int, int, Intent)}</p>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 1309 is passed on to returnFromScan; every result still reaches the
		// superclass.
		if (requestCode == 1309) {
			Logs.logInfo("RobotListActivity", "onActivityResult");
			returnFromScan(resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void returnFromScan(int resultCode, Intent data) {
		Logs.logInfo("RobotListActivity", "returnFromScan "+resultCode);
	}
	
	/**
	 *  Returns the connected Robot, starting a scan when there is none
	 */
	@Override
	public Robot getConnectedRobotWithScan() {
		// Read before any scan, so the return is null whenever a scan starts.
		Robot robot = getConnectedRobot();
		if (robot == null)
			scan();
		Logs.logInfo("RobotListActivity", "getConnectedRobotWithScan");
		return robot;
	}

}
