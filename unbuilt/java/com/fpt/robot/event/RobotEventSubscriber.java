/*
 * Connects robot event subscriptions to a listener. The static methods forward subscribe and
 * unsubscribe requests to the robot's event hub service, turning a missing service or a
 * RemoteException into a RobotException. An instance keeps the names it has subscribed to and owns
 * a receiver for the event broadcast. Each broadcast whose "event" extra is in that list goes,
 * with its "data" extra, to the current listener. The constructor starts the receiver at once, and
 * finalize stops it.
 */
package com.fpt.robot.event;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotEventHubService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RobotEventSubscriber {
	private static final String TAG = RobotEventSubscriber.class.getSimpleName();
	
	/**
	 * Returns the hub's own boolean result; the RemoteException is not kept as the cause of the
	 * RobotException.
	 */
	public static boolean subscribeEvent(Robot robot, String eventName) throws RobotException {
		IRobotEventHubService eventHubService = robot.getEventHubService();
		if (eventHubService == null) {
			throw new RobotException("Event Hub service does not available");
		}
		try {
			return eventHubService.subscribeEvent(eventName);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Event Hub service");
		}
	}
	public static boolean unsubscribeEvent(Robot robot, String eventName) throws RobotException {
		IRobotEventHubService eventHubService = robot.getEventHubService();
		if (eventHubService == null) {
			throw new RobotException("Event Hub service does not available");
		}
		try {
			return eventHubService.unsubscribeEvent(eventName);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Event Hub service");
		}
	}
	public static boolean subscribeUserEvent(Robot robot, String eventName) throws RobotException {
		IRobotEventHubService eventHubService = robot.getEventHubService();
		if (eventHubService == null) {
			throw new RobotException("Event Hub service does not available");
		}
		try {
			return eventHubService.subscribeUserEvent(eventName);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Event Hub service");
		}
	}
	public static boolean unsubscribeUserEvent(Robot robot, String eventName) throws RobotException {
		IRobotEventHubService eventHubService = robot.getEventHubService();
		if (eventHubService == null) {
			throw new RobotException("Event Hub service does not available");
		}
		try {
			return eventHubService.unsubscribeUserEvent(eventName);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Event Hub service");
		}
	}
	
	private Robot mRobot;
	private OnRobotEventListener mListener;
	/**
	 * Names subscribed through this instance; onReceive and subscribe/unsubscribe all check it, so
	 * an event is delivered only while it is listed here.
	 */
	private ArrayList<String> mRegisteredEvents;
	
	private RobotEventReceiver mReceiver = null;
	
	@Override
	protected void finalize() throws Throwable {
		mRegisteredEvents.clear();
		mReceiver.stop();
		super.finalize();
	}
	public interface OnRobotEventListener {
		public void onRobotEvent(String eventName, RobotValue value);
	}
	public void setOnRobotEventListener(OnRobotEventListener listener) {
		mListener = listener;
	}
	public RobotEventSubscriber(Robot robot) {
		mRobot = robot;
		mRegisteredEvents = new ArrayList<String>();
		
		// The receiver holds only a weak reference to this subscriber, so registration does not
		// keep it reachable; once it is collected, onReceive returns early.
		mReceiver = createReceiver(mRobot.getContext(), new WeakReference<RobotEventSubscriber>(this));
        mReceiver.start();
	}
	private static RobotEventReceiver createReceiver(Context robotContext, final WeakReference<RobotEventSubscriber> ref) {
		return new RobotEventReceiver(robotContext) {
			@Override
			public void onReceive(Context context, Intent intent) {
				RobotEventSubscriber owner = ref.get();
				if (owner == null) {
					return;
				}
				String event = intent.getStringExtra("event");
				// Every subscriber's receiver gets the same broadcast action, so events subscribed
				// only by other instances are filtered out here.
				if (owner.mRegisteredEvents.contains(event) == true) {
					RobotValue data = (RobotValue)intent.getParcelableExtra("data");
					// With no listener set, matching events are dropped.
					if (owner.mListener != null) {
						owner.mListener.onRobotEvent(event, data);
					}
				}
			}
		};
	}
	/**
	 * An event already listed returns true without contacting the hub. Otherwise the name is added
	 * only after the hub reports success, and a false result throws, so the method never returns
	 * false. Example: subscribing "FaceDetected" as TYPE_SYSTEM twice makes one hub call.
	 */
	public boolean subscribe(String event, int type) throws RobotException {
		if (type != RobotEvent.TYPE_SYSTEM && type != RobotEvent.TYPE_USER) {
			throw new RobotException("Invalid event type!");
		}
		if (mRegisteredEvents.contains(event) == false) {
			if (type == RobotEvent.TYPE_SYSTEM) {
				if (subscribeEvent(mRobot, event) == true) {
					mRegisteredEvents.add(event);
				}
				else {
					throw new RobotException("Subscribe system event ('" + event + "') failed!");
				}
			}
			else {
				if (subscribeUserEvent(mRobot, event) == true) {
					mRegisteredEvents.add(event);
				}
				else {
					throw new RobotException("Subscribe user event ('" + event + "') failed!");
				}
			}
		}
		return true;
	}
	/**
	 * Mirrors subscribe: an unlisted event returns true with no hub call, and the name is removed
	 * only after the hub agrees. The caller supplies the type because the list stores names only.
	 */
	public boolean unsubscribe(String event, int type) throws RobotException {
		if (type != RobotEvent.TYPE_SYSTEM && type != RobotEvent.TYPE_USER) {
			throw new RobotException("Invalid event type!");
		}
		if (mRegisteredEvents.contains(event)) {
			if (type == RobotEvent.TYPE_SYSTEM) {
				if (unsubscribeEvent(mRobot, event) == true) {
					mRegisteredEvents.remove(event);
				}
				else {
					throw new RobotException("Unsubscribe system event ('" + event + "') failed!");
				}
			}
			else {
				if (unsubscribeUserEvent(mRobot, event) == true) {
					mRegisteredEvents.remove(event);
				}
				else {
					throw new RobotException("Unsubscribe user event ('" + event + "') failed!");
				}
			}
		}
		return true;
	}
}
