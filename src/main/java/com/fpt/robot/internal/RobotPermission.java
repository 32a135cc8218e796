package com.fpt.robot.internal;

/**
 * Robot permissions and their Android permission names, to be declared in the
 * manifest:
 * <uses-permission android:name="com.fpt.robot.permission.BEHAVIOR" />
 * <uses-permission android:name="com.fpt.robot.permission.MOTION" />
 * <uses-permission android:name="com.fpt.robot.permission.TTS" />
 */

public enum RobotPermission {
	ROBOT_TTS("com.fpt.robot.permission.TTS"), ROBOT_MOTION(
			"com.fpt.robot.permission.MOTION"), ROBOT_BEHAVIOR(
			"com.fpt.robot.permission.BEHAVIOR"), 
			
			/**
			 * Has no Android permission name, so getPermission returns null.
			 */
			ROBOT_NONE(null); 
	
	private RobotPermission(String name) {
		mName = name;
	}

	private String mName;

	public String getPermission() {
		return mName;
	}

	/**
	 * Exact, case-sensitive match. Unknown or null names give ROBOT_NONE, never null.
	 */
	public static RobotPermission parse(String name) {
		RobotPermission[] pers = values();
		for (RobotPermission robotPermission : pers) {
			if (robotPermission.mName != null && robotPermission.mName.equals(name)) {
				return robotPermission;
			}
		}
		return ROBOT_NONE;
	}
}
