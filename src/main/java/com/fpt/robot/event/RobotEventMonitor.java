/*
 * Gathers event names with their types before start, then on start registers the subscriber's
 * receiver and subscribes each name on the robot. Delivered events reach the subclass through
 * onRobotEvent. stop unregisters the receiver and unsubscribes the same names. While the monitor
 * is started, the name set is frozen, so stop works on exactly the set that start subscribed.
 */
package com.fpt.robot.event;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

import java.util.HashMap;
import java.util.Iterator;

public abstract class RobotEventMonitor {
	/**
	 * Maps each event name to RobotEvent.TYPE_SYSTEM or TYPE_USER; a name appears once.
	 */
	private HashMap<String, Integer> mEvents;
	
	private RobotEventSubscriber mSubscriber = null;
	private boolean mStarted = false;
	
	public RobotEventMonitor(Robot robot) {
		mEvents = new HashMap<String, Integer>();
		
		mSubscriber = new RobotEventSubscriber(robot) {

			@Override
			public void onEvent(String event, RobotValue data) {
				RobotEventMonitor.this.onRobotEvent(event, data);
			}			
		};
	}
	
	public RobotEventSubscriber getSubscriber() {
		return mSubscriber;
	}
	
	public void addEvent(String event, int type) {
		// Changes are ignored while started. A repeated name keeps the type it was first added
		// with.
		if (mStarted) return;
		if (!mEvents.containsKey(event))
			mEvents.put(event, type);
	}
	
	/**
	 * Removal is by name only; the type argument is not consulted.
	 */
	public void removeEvent(String event, int type) {
		if (mStarted) return;
		if (mEvents.containsKey(event))
			mEvents.remove(event);		
	}
	
	public boolean start() throws RobotException {
		if (mStarted) return true;
		
		mSubscriber.registerReceiver();
		
		Iterator<String> iter = mEvents.keySet().iterator();
		while (iter.hasNext()) {
			String event = iter.next();
			int type = mEvents.get(event);
			
			// A failed subscribe throws, and mStarted stays false.
			if (!mSubscriber.subscribe(event, type))
				throw new RobotException("Subscribe event " + event + " failed!");
		}
		mStarted = true;
		return true;
	}
	
	public boolean stop() throws RobotException{
		if (!mStarted) return true;
		
		mSubscriber.unregisterReceiver();
		
		Iterator<String> iter = mEvents.keySet().iterator();
		while (iter.hasNext()) {
			String event = iter.next();
			int type = mEvents.get(event);
			
			// The stored type picks the system or user unsubscribe call, matching the one used by
			// start.
			if (!mSubscriber.unsubscribe(event, type))
				throw new RobotException("Unsubscribe event " + event + " failed!");
		}
		mStarted = false;
		return true;
	}
	
	public abstract void onRobotEvent(String event, RobotValue data);
}
