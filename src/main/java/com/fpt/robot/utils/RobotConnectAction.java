/*
 * Runs a robot connection job on a background thread under a timeout, and offers static helpers
 * that connect, reuse or check the shared Robot handle. onPreExecute starts a RobotTimer with the
 * configured timeout. doInBackground passes the first RobotInfo, or null, to the action from
 * getRobotAction. onPostExecute cancels the timer and calls onError when a subclass stored an
 * exception in ex, and onFinished otherwise. If the timer fires first, the task is cancelled and
 * onError gets a time-out exception.
 */
package com.fpt.robot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

public abstract class RobotConnectAction extends AsyncTask<RobotInfo, Void, Object>{

	protected Context context;
	private RobotTimer timer;
	/**
	 * Subclass actions set this during doInBackground; a non-null value makes onPostExecute call
	 * onError instead of onFinished.
	 */
	protected RobotException ex = null;
	private int timeout = 10000;
	/**
	 * cancel(true) interrupts the worker, and under AsyncTask rules onCancelled then runs instead
	 * of onPostExecute, so the time-out is reported here.
	 */
	private RobotTimer.RobotTimerTimeout robotTimeout = new RobotTimer.RobotTimerTimeout() {
		@Override
		public void onTimeOut() {
			cancel(true);
			RobotException ex = new RobotException("time out");
			onError(ex);
			if(timer != null){
				timer.cancel();
			}
		}
	};
	public abstract IRobotConnectionAction getRobotAction();
	
	public RobotConnectAction(Context context) {
		this.context = context;
	}
	
	/**
	 * onPreExecute reads this value, so it only affects tasks whose execute() is called after it.
	 */
	public void setTimeOut(int timeout){
		this.timeout = timeout;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		timer = RobotTimer.getNewInstance(robotTimeout);
		timer.start(timeout);
	}
	@Override
	protected Object doInBackground(RobotInfo... params) {
		RobotInfo robot = null;
		if(params != null && params.length != 0){
			robot = params[0];
		}
		else{
			robot = null;
		}
		IRobotConnectionAction action = getRobotAction();
		if(action != null){
			return action.doAction(robot);
		}
		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(ex != null){
			onError(ex);
		}
		else{
			onFinished(result);
		}
	}
	public abstract void onFinished(Object result);
	public abstract void onError(RobotException ex);
	
	/**
	 * Keeps an existing connection when isConnected reports one, and otherwise connects to the
	 * robot's address and port. The access from requestAccess is dropped on every path, and false
	 * is returned when no access is granted.
	 */
	public static boolean connect(RobotInfo robot, Context context) throws RobotException{
		boolean result = false;
		Robot rb = Robot.requestAccess(context);
		if(rb != null){
			rb.setInfo(robot);
			
			try{
				result = rb.isConnected();
			} catch(RobotException e){
				e.printStackTrace();
				// On either failure path access is dropped before the exception leaves.
				rb.dropAccess();
				throw e;
			}
			catch(Exception e){
				rb.dropAccess();
				throw new RobotException(e.getMessage());
			}
			if(!result){
				try{
					result = rb.connect(robot.getIpAddress(), robot.getPort());
				} catch(RobotException e){
					e.printStackTrace();
					rb.dropAccess();
					throw e;
				}
				catch(Exception e){
					rb.dropAccess();
					throw new RobotException(e.getMessage());
				}
			}
			rb.dropAccess();
		}
		return result;
	}
	/**
	 * Connects without checking the current state first; access is kept so the returned robot stays usable.
	 */
	public static Robot connectv2(RobotInfo robot, Context context) throws RobotException{
		boolean result = false;
		Robot rb = Robot.requestAccess(context);
		if(rb != null){
			rb.setInfo(robot);
			if(!result){
				try{
					result = rb.connect(robot.getIpAddress(), robot.getPort());
				} catch(RobotException e){
					e.printStackTrace();
					rb.dropAccess();
					throw e;
				}
				catch(Exception e){
					rb.dropAccess();
					throw new RobotException(e.getMessage());
				}
			}
		}
		if(result){
			return rb;
		}
		else{
			if(rb != null){
				rb.dropAccess();
			}
			return null;
		}
	}
	/**
	 * A null robot leaves the handle's current info unchanged, so the check applies to whatever
	 * robot the handle already holds.
	 */
	public static boolean checkConnect(RobotInfo robot, Context context) throws RobotException{
		boolean result = false;
		Robot rb = Robot.requestAccess(context);
		if(rb != null){
			if(robot != null){
				rb.setInfo(robot);
			}
			
			try{
				result = rb.isConnected();
			} catch(RobotException e){
				e.printStackTrace();
				rb.dropAccess();
				throw e;
			}
			catch(Exception e){
				rb.dropAccess();
				throw new RobotException(e.getMessage());
			}
			
			rb.dropAccess();
		}
		return result;
	}
}
