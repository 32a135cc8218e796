/*
 * Checked exception for robot access failures; without a message it reports its class name.
 */
package com.fpt.robot;

public class RobotException extends Exception {
	static final private long serialVersionUID = -1901203135841868916L;
    
	public RobotException() {
        super("RobotException");
    }

    public RobotException(String message) {
    	super(message);
    }

}
