/*
 * Scans the network for robots on a background thread each time this Handler receives message 0,
 * and passes the robots with valid IP addresses to update. Each scan interrupts the previous scan
 * thread and starts a 10000 timer; if the timer expires, it interrupts the thread and calls
 * onError. The scan asks the discovery agent for its list with a 1000 argument. With repeat on, a
 * finished scan posts the next message after interval. pause removes pending messages and clears
 * thread, so a running scan does not reschedule.
 */
package com.fpt.robot.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fpt.robot.RobotDiscoverAgent;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

import java.util.ArrayList;

public abstract class RobotScanner extends Handler{

	private RobotTimer timer;
	private RobotTimer.RobotTimerTimeout timeout = new RobotTimer.RobotTimerTimeout() {
		@Override
		public void onTimeOut() {
			stopThread();
			if(timer != null){
				timer.cancel();
			}
			RobotException ex = new RobotException("time out");
			onError(ex);
		}
	};
	/**
	 * Declared volatile so a scan thread sees the null set by pause, or a newer thread, when it
	 * decides whether to reschedule.
	 */
	private volatile Thread thread;
	private boolean repeat = false;
	private int interval = 10000;
	private Context mContext;
	public final static String[] permissions = new String[] {
			"android.permission.INTERNET",
			"android.permission.ACCESS_WIFI_STATE",
			"android.permission.CHANGE_WIFI_MULTICAST_STATE",
			"android.permission.CHANGE_WIFI_STATE"
		};
	private final RobotDiscoverAgent da;
	public synchronized void setIntervalTime(int interval){
		this.interval = interval;
	}
	public synchronized void setRepeat(boolean repeat){
		this.repeat = repeat;
	}
	public RobotScanner(Context context) throws Exception{
		da = new RobotDiscoverAgent(context);
		mContext = context;
	}
	
	public void addServiceType(String type){
		if(da != null){
			da.addServiceType(type);
		}
	}
	public void removeServiceType(String type){
		if(da != null){
			da.removeServiceType(type);
		}
	}
	
	/**
	 * Does not queue a second scan while one is already pending.
	 */
	public void resume(){
		if(!hasMessages(0)){
			sendEmptyMessage(0);
		}
	}
	
	/**
	 * Checks permissions and Wi-Fi first, then replaces any pending scan with an immediate one.
	 */
	public void forceScan() throws Exception {
		try {
			Utils.checkPermission(mContext, permissions);
			if (!InternetConnection.connectWifi(mContext))
				throw new Exception("Please connect to wifi first.");
			removeMessages(0);
			sendEmptyMessage(0);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public void pause(){
		removeMessages(0);
		stopThread();
		thread = null;
	}
	
	@Override
	public void handleMessage(Message message) {
		stopThread();
		try{
			if(da != null){
				timer = RobotTimer.getNewInstance(timeout);
				timer.start(10000);
				thread = new Thread(new Runnable() {
					public void run() {
						ArrayList<RobotInfo> arr = null;
						if(da != null){
							arr = scan(da);
							if(timer != null){
								timer.cancel();
							}
							if(arr != null){
								// drop robots without a valid IP address
								for(int i = 0; i < arr.size(); i++){
									RobotInfo robotInfo = arr.get(i);
									boolean check = false;
									if (robotInfo.getIpAddress()!=null) {
										check = IPAddressValidate.validate(robotInfo.getIpAddress());
									}
									if(!check){
										// Example with [A without an address, B valid]: A is
										// removed at index 0, i drops to -1 and comes back to 0,
										// where B is checked and kept.
										arr.remove(robotInfo);
										i--;
									}
								}
							}
						}
						// Runs on the scan thread, and receives null when the agent returned no
						// list.
						update(arr);
						if(repeat && thread == Thread.currentThread()){
							// Only the current scan schedules the next one, so a pause or a newer
							// scan ends this chain.
							sendEmptyMessageDelayed(0, interval);
						}
					};
				});
				thread.start();
			}
		} catch(Exception e){
			e.printStackTrace();
			RobotException ex = new RobotException("cannot get RobotDiscoverAgent");
			onError(ex);
		}
	}
	private void stopThread(){
		try{
			if(thread != null && thread.isAlive()){
				thread.interrupt();
			}
		} catch(Exception e){
			
		}
	}
	private ArrayList<RobotInfo> scan(RobotDiscoverAgent da) {
		
		ArrayList<RobotInfo> result = da.getRobotList(1000);
		
		return result;
	}
	public abstract void update(ArrayList<RobotInfo> result);
	public abstract void onError(RobotException ex);
}
