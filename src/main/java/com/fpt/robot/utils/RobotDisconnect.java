/*
 * Disconnects the shared robot handle as a timed background task and reports the outcome to an
 * IRobotConnectCallback as a Boolean.
 */
package com.fpt.robot.utils;

import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

public class RobotDisconnect extends RobotConnectAction implements IRobotConnectionAction {

	private IRobotConnectCallback callback;
	
	public RobotDisconnect(Context context, IRobotConnectCallback callback) {
		super(context);
		this.callback = callback;
	}
	
	@Override
	public Boolean doAction(RobotInfo robot) {
		Boolean result = true;
		ex = null;
		Robot rb = Robot.requestAccess(context);
		if(rb != null){
			try{
				result = rb.isConnected();
			} catch(RobotException e){
				e.printStackTrace();
				ex = e;
				return true;
			}
			if(result){
				try {
					result = rb.disconnect();
				} catch (RobotException e) {
					
					e.printStackTrace();
					ex = e;
					return false;
				}
			}
			rb.dropAccess();
		}
		return result;
	}
	
	@Override
	public IRobotConnectionAction getRobotAction() {
		return this;
	}
	
	@Override
	public void onFinished(Object result) {
		if(callback != null){
			// A null result is reported as false.
			if(result == null){
				callback.onCheckFinished(false);
			}
			else{
				callback.onCheckFinished((Boolean) result);
			}
		}
	}
	@Override
	public void onError(RobotException ex) {
		if(callback != null){
			callback.onCheckError(ex);
		}
	}
}
