package com.fpt.robot.app;

import android.content.ComponentName;

/**
 * This interface defines the action from developer to the framework. This API is used to control robot application
 * to start another robot application.
 */
public interface IRobotAction {

	/**
	 * Starts another robot application activity.
	 * @param componentName - The name of component that declared in the manifest
	 * @param isFinished - The state of this activity
	 */
	void startAnotherRobotActivity(ComponentName componentName,boolean isFinished);
	/**
	 * Starts another robot application activity and delivers its result.
	 * @param componentName - The name of component that declared in the manifest
	 * @param action - The listener that receives the result
	 */
	void startAnotherRobotActivityWithResult(ComponentName componentName, IActivityResult action);
}
