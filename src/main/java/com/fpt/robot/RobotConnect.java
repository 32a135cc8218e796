package com.fpt.robot;

public class RobotConnect {
	
    /**
     * Returned as is by getVersion(); changing it changes what callers report.
     */
    private final static String version="1.0";

	/**
	 * Returns the version string
	 * @return the version string
	 */
	public static String getVersion() {
		return version;
	}

}
