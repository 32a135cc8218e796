/*
 * Subscribes named events on the robot's event hub and passes matching broadcasts to onEvent. The
 * constructor creates and starts a receiver. For each broadcast, that receiver checks the robot
 * address and port and whether the name is in mRegisteredEvents. subscribe and unsubscribe make
 * the system or user hub call and keep that list in step only after the hub reports success.
 * registerReceiver and unregisterReceiver toggle the receiver, and mRegistered tracks its state.
 */
package com.fpt.robot.event;

import android.content.Context;
import android.content.Intent;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotEventHubProxy;

import java.util.ArrayList;

public abstract class RobotEventSubscriber {
	private Robot mRobot;
	/**
	 * Names confirmed by the hub. Incoming events whose name is not listed are dropped. The type
	 * is not stored, so a name counts once whichever type subscribed it.
	 */
	private ArrayList<String> mRegisteredEvents;
	
	/**
	 * Talks to the hub directly without touching any subscriber's list, so broadcasts for this
	 * name still reach only subscribers that list it.
	 */
	public static boolean subscribeEventExplicit(Robot robot, String event) throws RobotException {
		return subscribeEvent(robot, event);
	}
	
	public static boolean unsubscribeEventExplicit(Robot robot, String event) throws RobotException {
		return unsubscribeEvent(robot, event);
	}
	
	protected static boolean subscribeEvent(Robot robot, String event) throws RobotException {
		RobotEventHubProxy proxy = robot.getEventHubProxy();
		boolean result = proxy.subscribeEvent(event);
		return result;
	}
	
	protected static boolean unsubscribeEvent(Robot robot, String event) throws RobotException {
		RobotEventHubProxy proxy = robot.getEventHubProxy();
		boolean result = proxy.unsubscribeEvent(event);
		return result;
	}
	
	protected static boolean subscribeUserEvent(Robot robot, String event) throws RobotException {
		RobotEventHubProxy proxy = robot.getEventHubProxy();
		boolean result = proxy.subscribeUserEvent(event);
		return result;
	}
	
	protected static boolean unsubscribeUserEvent(Robot robot, String event) throws RobotException {
		RobotEventHubProxy proxy = robot.getEventHubProxy();
		boolean result = proxy.unsubscribeUserEvent(event);
		return result;
	}
	
	public abstract void onEvent(String event, RobotValue value);
	
	private RobotEventReceiver mReceiver = null;
	
	public RobotEventSubscriber(Robot robot) {
		mRobot = robot;
		mRegisteredEvents = new ArrayList<String>();
		
		// Built with the robot's context; if that context is null, start returns false.
		mReceiver = new RobotEventReceiver(mRobot.getContext()) {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String event = intent.getStringExtra("event");
				String addr = intent.getStringExtra("robot_address");
				// 1313 is only the fallback when the extra is absent; the dispatcher always sets
				// it.
				int port = intent.getIntExtra("robot_port", 1313);
				
				RobotInfo rbInfo = robot.getInfo();
				
				// Every robot's events share one action, so both address and port must match this
				// robot's info. The address is compared ignoring case.
				if (addr.equalsIgnoreCase(rbInfo.getIpAddress()) && port == rbInfo.getPort()) {
					if (mRegisteredEvents.contains(event)) {
						RobotValue data = intent.getParcelableExtra("data");
						onEvent(event, data);
					}
				}				
			}
	    };
	    
	    // Field initialisers run before the constructor body, so the later "= false" on
	    // mRegistered does not overwrite this value.
	    mRegistered = mReceiver.start();
	}
	
	private boolean mRegistered = false;
	
	/**
	 * Repeated calls do not register the receiver twice.
	 */
	public void registerReceiver() {
		if (!mRegistered) {
			mReceiver.start();
			mRegistered = true;
		}	
	}
	
	public void unregisterReceiver() {
		if (mRegistered && mReceiver != null) {
			// mRegistered ends false in every case, including when stop returns false because
			// there is no context.
			mRegistered = mReceiver.stop();
		}
		mRegistered = false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Clears the local list and unregisters the receiver if it is registered. Hub
		// subscriptions are left as they are.
		mRegisteredEvents.clear();
		
	    if (mReceiver != null && mRegistered) {
	    	mReceiver.stop();	
	    }
	    
	    mRegistered = false;
		
	    super.finalize();
	}

	public boolean subscribe(String event, int type) throws RobotException {
		// Only the two RobotEvent types are accepted; any other value throws before any hub call.
		if (type != RobotEvent.TYPE_SYSTEM && type != RobotEvent.TYPE_USER)
			throw new RobotException("Invalid event type!");
		
		// A name already listed returns true with no hub call, even when the other type is
		// requested.
		if (!mRegisteredEvents.contains(event)) {
			if (type == RobotEvent.TYPE_SYSTEM) {
				if (!subscribeEvent(mRobot, event))
					throw new RobotException("Subscribe system event ('" + event + "') failed!");
				
				// The name is added only after the hub confirms. A hub failure throws first, so
				// the list is unchanged.
				mRegisteredEvents.add(event);				
				return true;
			} else {
				if (!subscribeUserEvent(mRobot, event))
					throw new RobotException("Subscribe user event ('" + event + "') failed!");
				
				mRegisteredEvents.add(event);				
				return true;				
			}
		}
		
		//event already in list, no need to send msg again.
		return true;
	}
	
	public boolean subscribe(String event) throws RobotException {
		// A name without a type is treated as a system event.
		return subscribe(event, RobotEvent.TYPE_SYSTEM);
	}
	
	public boolean unsubscribe(String event, int type) throws RobotException {
		if (type != RobotEvent.TYPE_SYSTEM && type != RobotEvent.TYPE_USER)
			throw new RobotException("Invalid event type!");
		
		// An unlisted name returns true without contacting the hub. The type given picks which hub
		// call is made, so it should be the type used to subscribe.
		if (mRegisteredEvents.contains(event)) {
			if (type == RobotEvent.TYPE_SYSTEM) {
				if (!unsubscribeEvent(mRobot, event))
					throw new RobotException("Unsubscribe system event ('" + event + "') failed!");
				
				mRegisteredEvents.remove(event);
				return true;
			} else {
				if (!unsubscribeUserEvent(mRobot, event))
					throw new RobotException("Unsubscribe user event ('" + event + "') failed!");
				
				mRegisteredEvents.remove(event);
				return true;				
			}
		}
		
		//event not in list, no need to send msg again.
		return true;	
	}
	
	public boolean unsubscribe(String event) throws RobotException {
		return unsubscribe(event, RobotEvent.TYPE_SYSTEM);
	}
}
