/*
 * Subscribes and unsubscribes a list of robot events on a worker thread. A shared Handler delivers
 * the results, the matching broadcast events and the errors to a RobotEventCallback. Each
 * operation first checks the connection under a 10000 timer, which is stopped once isConnected
 * returns; if it expires, the thread is interrupted and a time-out error is posted. Subscribing
 * fills the shared events list, unsubscribing empties it, and the receiver forwards only
 * broadcasts whose event is in that list. All handler dispatch goes through the static robotEvent,
 * so only the instance last returned by getNewInstance gets callbacks.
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

	/**
	 * The three error codes carry a RobotException in msg.obj; the other codes carry their event
	 * name in the message bundle.
	 */
	private static final int MESSAGE_SUBCRIBLE = 0;
	private static final int MESSAGE_UNSUBCRIBLE = 1;
	private static final int MESSAGE_EVENT = 2;
	private static final int MESSAGE_TIMEOUT = 3;
	private static final int MESSAGE_ERROR = -1;
	private static final int MESSAGE_NOT_CONNECTED = -2;
	
	private RobotEventCallback callback;
	private RobotTimer timer;
	private ArrayList<String> events = new ArrayList<String>();
	private Context context;
	private Thread thread;
	private RobotTimer.RobotTimerTimeout timeOut = new RobotTimer.RobotTimerTimeout() {
		
		@Override
		public void onTimeOut() {
			if(timer != null){
				timer.cancel();
			}
			stop();
			RobotException ex = new RobotException("Time out");
			sendMessage(MESSAGE_TIMEOUT, ex);
		}
	};
	private static RobotEvent robotEvent;
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class, so
	 * callbacks run there and not on the worker threads.
	 */
	private static Handler handler = new Handler(){
		public synchronized void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SUBCRIBLE:
			{
				String data = msg.getData().getString("data");
				boolean result = msg.getData().getBoolean("result");
				if(robotEvent.callback != null) {
					robotEvent.callback.onSubcrible(data, result);
				}
				break;
			}
			case MESSAGE_UNSUBCRIBLE:
			{
				String data = msg.getData().getString("data");
				boolean result = msg.getData().getBoolean("result");
				if(robotEvent.callback != null) {
					robotEvent.callback.onUnSubcrible(data, result);
					}
				break;
			}
			case MESSAGE_EVENT:
			{
				String data = msg.getData().getString("data");
				if(robotEvent.callback != null) {
					robotEvent.callback.onEvent(data);
					}
				break;
			}
			case MESSAGE_NOT_CONNECTED:
			case MESSAGE_ERROR:
			case MESSAGE_TIMEOUT:
			{
				RobotException ex = (RobotException) msg.obj;
				if(robotEvent.callback != null) {
					robotEvent.callback.onError(ex);
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Replaces the static instance that the handler reports to. Threads still running from earlier
	 * instances post messages that reach the new instance's callback.
	 */
	public static RobotEvent getNewInstance(Context context, RobotEventCallback callback){
		robotEvent = new RobotEvent();
		robotEvent.context = context;
		robotEvent.callback = callback;
		return robotEvent;
	}
	public interface RobotEventCallback {
		public void onSubcrible(String event, boolean result);
		public void onUnSubcrible(String event, boolean result);
		public void onEvent(String event);
		public void onError(Exception ex);
	}
	
	private RobotReceiverHandler robotReceiver = new RobotReceiverHandler();

	private class RobotReceiverHandler extends RobotEventReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for events that were never subscribed, or were already unsubscribed, are
			// dropped.
			String event = intent.getStringExtra("event");
			if(events != null && events.contains(event)){
				sendMessage(MESSAGE_EVENT, event);
			}
		}
	}
	public void stop(){
		try{
			if(thread != null && thread.isAlive()){
				thread.interrupt();
				thread = null;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(timer != null){
				timer.cancel();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private synchronized void stopTimer(){
		try{
			if(timer != null){
				timer.cancel();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * A null robot is reported as MESSAGE_NOT_CONNECTED without starting a thread or timer.
	 */
	public void subcribleEvents(final Robot robot, final String...listEvents) {
		if(robot == null){
			RobotException ex = new RobotException("No robot is connected");
			sendMessage(MESSAGE_NOT_CONNECTED, ex);
			return;
		}
		timer = RobotTimer.getNewInstance(timeOut);
		timer.start(10000);
		thread = new Thread(new Runnable() {
			public void run() {
				try{
					robot.isConnected();
				} catch(RobotException e){
					e.printStackTrace();
					if(timer != null){
						timer.cancel();
					}
					sendMessage(MESSAGE_ERROR, new RobotException(e.getMessage()));
					return;
				}
				stopTimer();
				try{
					// The list is replaced, not extended, so events from an earlier call are no
					// longer forwarded. A duplicate is stored once but still gets its own
					// subscribe call and result message. The first RobotException stops the
					// remaining events.
					events.clear();
					for(String event: listEvents){
						if(event != null){
							if(!events.contains(event)){
								events.add(event);
							}
							boolean result = false;
							try {
								result = RobotEventSubscriber.subscribeEventExplicit(robot, event);
							} catch (RobotException e) {
								e.printStackTrace();
								sendMessage(MESSAGE_ERROR, e);
								return;
							}
							sendMessage(MESSAGE_SUBCRIBLE, event, result);
						}
					}
				} catch(Exception e){
					e.printStackTrace();
					sendMessage(MESSAGE_ERROR, new RobotException(e.getMessage()));
				}
			}
		});
		thread.start();
	}
	public void unsubcribleEvents(final Robot robot) {
		if(robot == null){
			RobotException ex = new RobotException("No robot is connected");
			sendMessage(MESSAGE_NOT_CONNECTED, ex);
			return;
		}
		// An empty list is reported as an error rather than as a silent success.
		if(events == null || events.size() == 0){
			RobotException ex = new RobotException("No events to unsubcribe");
			sendMessage(MESSAGE_ERROR, ex);
			return;
		}
		timer = RobotTimer.getNewInstance(timeOut);
		timer.start(10000);
		thread = new Thread(new Runnable() {
			public void run() {
				try{
					robot.isConnected();
				} catch(RobotException e){
					e.printStackTrace();
					if(timer != null){
						timer.cancel();
					}
					sendMessage(MESSAGE_ERROR, new RobotException(e.getMessage()));
					return;
				}
				stopTimer();
				try{
					// Example with [a, b]: a is removed at index 0, i drops to -1 and comes back
					// to 0, where b now sits. A null entry is skipped and stays in the list; a
					// failure returns early and leaves the remaining events in the list.
					for(int i = 0; i < events.size(); i++){
						String event = events.get(i);
						if(event != null){
							boolean result = false;
							try {
								result = RobotEventSubscriber.unsubscribeEventExplicit(robot, event);
							} catch (RobotException e) {
								e.printStackTrace();
								sendMessage(MESSAGE_ERROR, e);
								return;
							}
							// Removes from this object's own list.
							events.remove(event);
							// the list shrank, so stay on the same index
							i--;
							sendMessage(MESSAGE_UNSUBCRIBLE, event, result);
						}
					}
				} catch(Exception e){
					e.printStackTrace();
					sendMessage(MESSAGE_ERROR, new RobotException(e.getMessage()));
				}
			}
		});
		thread.start();
		
	}
	/**
	 * Puts the event and its result in the bundle under data and result, the keys the handler
	 * reads back.
	 */
	private void sendMessage(int what, String data, boolean result){
		Bundle b = new Bundle();
		b.putBoolean("result", result);
		b.putString("data", data);
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(b);
		handler.sendMessage(msg);
	}
	/**
	 * Error messages use this overload. A String argument resolves to the String overload instead,
	 * which is how MESSAGE_EVENT gets its bundle.
	 */
	private void sendMessage(int what, Object obj){
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	private void sendMessage(int what, String data){
		Bundle b = new Bundle();
		b.putString("data", data);
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
