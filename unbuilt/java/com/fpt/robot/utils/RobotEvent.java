/*
 * Subscribes and unsubscribes named robot events on a worker thread and forwards results, matching
 * broadcast events and errors to a RobotEventCallback through one static Handler, which dispatches
 * to the instance most recently made by getNewInstance. Subscribing records names in events;
 * unsubscribing walks that list, and the receiver forwards only names still in it. A RobotTimer of
 * ROBOT_TIMEOUT_DEFAULT bounds only the connection check, and on expiry onError gets a "Time out"
 * exception. onEvent fires only after regiterReceiver.
 */
package com.fpt.robot.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.event.RobotEventReceiver;
import com.fpt.robot.event.RobotEventSubscriber;

import java.util.ArrayList;

public class RobotEvent {

	public interface RobotEventCallback {

		public void onSubcrible(String event, boolean result);

		public void onUnSubcrible(String event, boolean result);

		public void onEvent(String event);

		public void onError(Exception e);
	}

	private RobotTimer.RobotTimerTimeout timeOut = new RobotTimer.RobotTimerTimeout() {

		@Override
		public void onTimeOut() {
			// Cancels the timer that fired and interrupts the worker through stop before reporting
			// MESSAGE_TIMEOUT, which the Handler delivers to onError.
			if (timer != null)
				timer.cancel();
			stop();
			RobotException ex = new RobotException("Time out");
			sendMessage(MESSAGE_TIMEOUT, ex);
		}
	};

	private Thread thread;
	private RobotTimer timer;

	private static RobotEvent robotEvent;

	/**
	 * Codes -1, -2 and 3 carry a RobotException in msg.obj; 0, 1 and 2 carry a Bundle with "data"
	 * and, for 0 and 1, "result".
	 */
	private static final int MESSAGE_SUBCRIBLE = 0;
	private static final int MESSAGE_ERROR = -1;
	private static final int MESSAGE_UNSUBCRIBLE = 1;
	private static final int MESSAGE_EVENT = 2;
	private static final int MESSAGE_TIMEOUT = 3;
	private static final int MESSAGE_NOT_CONNECTED = -2;

	/**
	 * Being static, this Handler reads the static robotEvent, so messages from an older instance's
	 * worker reach the newest instance's callback.
	 */
	private static Handler handler = new Handler() {
		public synchronized void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MESSAGE_ERROR:
			case MESSAGE_NOT_CONNECTED:
			case MESSAGE_TIMEOUT:
				RobotException ex = (RobotException) msg.obj;
				if (robotEvent.callback != null)
					robotEvent.callback.onError(ex);
				break;
			case MESSAGE_SUBCRIBLE:
				String data = msg.getData().getString("data");
				boolean result = msg.getData().getBoolean("result");
				if (robotEvent.callback != null)
					robotEvent.callback.onSubcrible(data, result);
				break;

			case MESSAGE_UNSUBCRIBLE:
				data = msg.getData().getString("data");
				result = msg.getData().getBoolean("result");
				if (robotEvent.callback != null)
					robotEvent.callback.onUnSubcrible(data, result);
				break;
			case MESSAGE_EVENT:
				data = msg.getData().getString("data");
				if (robotEvent.callback != null)
					robotEvent.callback.onEvent(data);
				break;
			default:
				break;
			}
		};
	};
	private Context context;
	private ArrayList<String> events = new ArrayList<String>();

	/**
	 * Replaces the static robotEvent read by the Handler; with a null callback every message is
	 * dropped.
	 */
	public static RobotEvent getNewInstance(Context context,
			RobotEventCallback callback) {
		robotEvent = new RobotEvent();
		robotEvent.context = context;
		robotEvent.callback = callback;
		return robotEvent;
	}

	private RobotReceiverHandler robotReceiver = new RobotReceiverHandler();

	public void regiterReceiver() {
		try {
			RobotEventReceiver.register(context, robotReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregiterReceiver() {
		try {
			RobotEventReceiver.unregister(context, robotReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private RobotEventCallback callback;

	/**
	 * Interrupts a running worker and cancels the timer; interrupt only sets a flag, so a worker
	 * inside a call that ignores it keeps going.
	 */
	public void stop() {
		try {
			if (thread != null && thread.isAlive()) {
				thread.interrupt();
				thread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (timer != null)
				timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void stopTimer() {
		try {
			if (timer != null)
				timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void subcribleEvents(final Robot robot,
			final String... listEvents) {
		// A null robot is reported at once as MESSAGE_NOT_CONNECTED, reaching onError, and no
		// timer or thread is started.
		if (robot == null) {
			RobotException ex = new RobotException("No robot is connected");
			sendMessage(MESSAGE_NOT_CONNECTED, ex);
			return;
		}
		timer = RobotTimer.getNewInstance(timeOut);
		timer.start(Utils.ROBOT_TIMEOUT_DEFAULT);
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Called only for its exception: a RobotException ends the worker with
					// MESSAGE_ERROR before any subscription.
					robot.isConnected();
				} catch (RobotException e) {
					e.printStackTrace();
					if (RobotEvent.this.timer != null)
						RobotEvent.this.timer.cancel();
					sendMessage(MESSAGE_ERROR,
							new RobotException(e.getMessage()));
					return;
				}
				// From here on nothing is timed; the subscribe calls can take any time.
				stopTimer();
				try {
					// The list is rebuilt from listEvents, so names from an earlier subscribe stop
					// being forwarded by the receiver without being unsubscribed.
					events.clear();
					for (String event : listEvents) {
						// Null names are skipped; a repeated name is stored once but subscribed
						// and reported per occurrence, so ("a","a") gives two onSubcrible calls.
						if (event != null) {
							if (!events.contains(event))
								events.add(event);
							boolean result;
							try {
								result = RobotEventSubscriber.subscribeEvent(
										robot, event);
							} catch (RobotException e) {
								e.printStackTrace();
								// The first failing subscribe ends the loop: its name stays in
								// events, later names are neither added nor reported.
								sendMessage(MESSAGE_ERROR, e);
								return;
							}
							sendMessage(MESSAGE_SUBCRIBLE, event, result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(MESSAGE_ERROR, new RobotException(e
							.getMessage()));
				}
			}
		});
		thread.start();

	}

	public void unsubcribleEvents(final Robot robot) {
		if (robot == null) {
			RobotException ex = new RobotException("No robot is connected");
			sendMessage(MESSAGE_NOT_CONNECTED, ex);
			return;
		}
		// With no recorded names the request fails at once with MESSAGE_ERROR and no worker
		// starts.
		if (events == null || events.size() == 0) {
			RobotException ex = new RobotException("No events to unsubcribe");
			sendMessage(MESSAGE_ERROR, ex);
			return;
		}

		timer = RobotTimer.getNewInstance(timeOut);
		timer.start(Utils.ROBOT_TIMEOUT_DEFAULT);
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					robot.isConnected();
				} catch (RobotException e) {
					e.printStackTrace();
					if (RobotEvent.this.timer != null)
						RobotEvent.this.timer.cancel();
					sendMessage(MESSAGE_ERROR,
							new RobotException(e.getMessage()));
					return;
				}
				stopTimer();
				try {
					for (int i = 0; i < events.size(); i++) {
						String event = events.get(i);
						if (event != null) {
							boolean result;
							try {
								result = RobotEventSubscriber
										.unsubscribeEvent(robot, event);
							} catch (RobotException e) {
								e.printStackTrace();
								// A failing unsubscribe stops the loop, leaving that name and
								// later ones in events, so the receiver still forwards them.
								sendMessage(MESSAGE_ERROR, e);
								return;
							}
							// Removes from this instance's own list.
							events.remove(event);
							// Stepping back keeps i on the element that slid into the removed
							// slot; with [a, b], i goes 0 to -1 to 0 and b is handled next.
							i--;
							sendMessage(MESSAGE_UNSUBCRIBLE, event, result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(MESSAGE_ERROR, new RobotException(e
							.getMessage()));
				}
			}
		});
		thread.start();
	}

	private class RobotReceiverHandler extends RobotEventReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String event = intent.getStringExtra("event");
			// Broadcasts whose "event" extra is absent or not in events are ignored; a null extra
			// never matches because only non-null names are added.
			if (events == null || !events.contains(event))
				return;
			sendMessage(MESSAGE_EVENT, event);
		}
	}

	/**
	 * Carries subscribe and unsubscribe results: the event name under "data", the success flag
	 * under "result".
	 */
	private void sendMessage(final int what, final String data,
			final boolean result) {
		Bundle b = new Bundle();
		b.putBoolean("result", result);
		b.putString("data", data);
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private void sendMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	private void sendMessage(int what, String data) {
		Bundle b = new Bundle();
		b.putString("data", data);
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
