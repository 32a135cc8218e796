/*
 * Groups empty nested classes that name kinds of robot hardware; none has fields or methods.
 */
package com.fpt.robot;

public final class RobotHardware {
	public final static class Sensor {
	}

	public final static class Led {
	}

	public final static class InfraRed {
	}

	public final static class Camera {
	}

	public final static class LoudSpeaker {
	}

	public final static class Microphone {
	}

	public final static class Chain {
	}

	public final static class Joint {
	}

	public final static class Posture {

	}

}
