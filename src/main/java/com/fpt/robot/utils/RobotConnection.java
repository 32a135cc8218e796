/*
 * Connects to one robot as a timed background task and reports the Robot handle or the failure to
 * an IRobotCallback. It removes the dialog tagged robot_dialog when the task ends or is cancelled.
 * The task is its own connection action, so doInBackground calls doAction here.
 */
package com.fpt.robot.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

public class RobotConnection extends RobotConnectAction implements IRobotConnectionAction {

	private IRobotCallback callback;
	/**
	 * Holds the same value as the inherited context; hideDialog uses it for its Activity check.
	 */
	private Context context;
	
	public RobotConnection(Context context, IRobotCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
	}
	
	public void setOnRobotConnectCallback(IRobotCallback callback){
		this.callback = callback;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		hideDialog();
	}
	
	/**
	 * After a time-out cancel, AsyncTask calls this instead of onPostExecute and passes whatever
	 * doInBackground returned, which may be null.
	 */
	@Override
	protected void onCancelled(Object result) {
		super.onCancelled(result);
		if(callback != null){
			callback.onCancelled((Robot) result);
		}
		hideDialog();
	}
	private void hideDialog(){
		if(context instanceof Activity){
			Activity ac = (Activity) context;
			FragmentTransaction ft = ac.getFragmentManager().beginTransaction();
			Fragment prev = ac.getFragmentManager().findFragmentByTag("robot_dialog");
			if(prev != null){
				ft.remove(prev);
			}
			// the removal may happen after the activity has saved its state.
			ft.commitAllowingStateLoss();
		}
	}
	/**
	 * Exceptions are swallowed and ex is never set, so a failed connection reaches onFinished with
	 * null rather than onError.
	 */
	@Override
	public Robot doAction(RobotInfo robot) {

		Robot rb = null;
		if(robot == null){
			return null;
		}
		try{
			// up to two connection attempts
			for(int i = 0; i < 2; i++){
				rb = RobotConnectAction.connectv2(robot, context);
				if(rb != null){
					break;
				}
			}
		} catch(RobotException e){
			e.printStackTrace();
			rb = null;
		}
		return rb;
	}
	@Override
	public IRobotConnectionAction getRobotAction() {
		return this;
	}
	@Override
	public void onFinished(Object result) {
		if(callback != null){
			callback.onFinished((Robot) result);
		}
	}
	@Override
	public void onError(RobotException ex) {
		if(callback != null){
			callback.onError(ex);
		}
	}
}
