package com.fpt.robot.services;

import com.fpt.robot.RobotException;

/**
 * A failed call on a robot service: the native transact or a check before it.
 */
public class RobotServiceException extends RobotException {

	/**
	 * Kept fixed so that serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 4129406257113853126L;

	public RobotServiceException(String message) {
		super(message);
	}
}
