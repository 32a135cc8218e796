/*
 * Declares the motion calls: posture and step shortcuts, stiffness and joint angle control,
 * effector control by 6D position or homogeneous transform, moves by target or velocity and foot
 * steps, whole-body balance, safety toggles, body model queries, postures and gestures. Each
 * setter returns boolean, and every method but setAccessToken declares RobotException.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.types.RobotHTransform;
import com.fpt.robot.types.RobotJointActuatorLimit;
import com.fpt.robot.types.RobotMoveTargetPosition;
import com.fpt.robot.types.RobotPosition3D;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.RobotVelocity;

public interface RobotMotionProxy {
	boolean setAccessToken(String accessToken);

	/**
	 * standUp and sitDown take a speed, the step calls take a length, and the turn calls take an
	 * angle, each as a single float.
	 */
	boolean standUp(float speed) throws RobotException;
	boolean sitDown(float speed) throws RobotException;
	boolean stepForward(float stepLength) throws RobotException;
	boolean stepBackward(float stepLength) throws RobotException;
	boolean turnLeft(float angle) throws RobotException;
	boolean turnRight(float angle) throws RobotException;
	boolean stopWalk() throws RobotException;
	/**
	 * setStiffnesses pairs a names array with a float array, stiffnessInterpolation adds a
	 * timelapse array, and getStiffnesses reads back by one chain name.
	 */
	boolean setStiffnesses(String[] namesOfInterest, float[] stiffness) throws RobotException;
	float[] getStiffnesses(String chainName) throws RobotException;
	boolean stiffnessInterpolation(String[] namesOfInterest, float[] stiffness, float[] timelapse) throws RobotException;
	boolean wakeUp() throws RobotException;
	boolean rest() throws RobotException;
	boolean openHand(String side_Wrist) throws RobotException;
	boolean closeHand(String side_Wrist) throws RobotException;
	/**
	 * setAngles takes one float per call slot with a speed fraction, whereas both interpolation
	 * forms take float[][] angles. The timed form also takes float[][] times and an isAbsolute
	 * flag.
	 */
	boolean angleInterpolation(String[] namesOfInterest, float[][] angles, float[][] timelapse, boolean isAbsolute) throws RobotException;
	boolean angleInterpolationWithSpeed(String[] namesOfInterest, float[][] targetAngles, float maxSpeedFraction)	throws RobotException;
	boolean setAngles(String[] namesOfInterest, float[] angles, float fractionMaxSpeed) throws RobotException;
	/**
	 * changeAngles has the same signature as setAngles, with changeForAngle in place of angles,
	 * and getAngles reads back with a useSensors flag.
	 */
	boolean changeAngles(String[] namesOfInterest, float[] changeForAngle, float fractionMaxSpeed) throws RobotException;
	float[] getAngles(String[] namesOfInterest, boolean useSensors) throws RobotException;
	/**
	 * The position and transform calls share one order: effector name, int space, target data, int
	 * axisMask, then times with isAbsolute or a fractionMaxSpeed. Their plural forms turn each
	 * argument into an array.
	 */
	boolean positionInterpolation(String effectorName, int space, RobotPosition6D[] positions, int axisMask, float[] times, boolean isAbsolute)	throws RobotException;
	boolean positionInterpolations(String[] effectorNames, int space, RobotPosition6D[][] positions, int[] axisMasks, float[][] times,	boolean isAbsolute) throws RobotException;
	boolean setPosition(String effectorName, int space, RobotPosition6D pos, int axisMask, float fractionMaxSpeed) throws RobotException;
	boolean changePosition(String effectorName, int space, RobotPosition6D pos, int axisMask, float fractionMaxSpeed) throws RobotException;
	/**
	 * getPosition and getTransform read back in an int space, and useSensorValues chooses sensor
	 * values.
	 */
	RobotPosition6D getPosition(String effectorName, int space, boolean useSensorValues) throws RobotException;
	boolean transformInterpolation(String effectorName, int space, RobotHTransform[] T, int axisMask, float[] timelapse, boolean isAbsolute)	throws RobotException;
	boolean transformInterpolations(String[] effectorNames, int space, RobotHTransform[][] T,	int[] axisMasks, float[][] timelapse, boolean isAbsolute) throws RobotException;
	boolean setTransform(String effectorName, int space, RobotHTransform T, int axisMask, float fractionMaxSpeed) throws RobotException;
	boolean changeTransform(String effectorName, int space, RobotHTransform T, int axisMask, float fractionMaxSpeed) throws RobotException;
	RobotHTransform getTransform(String effectorName, int space, boolean useSensorValues) throws RobotException;
	boolean moveInit() throws RobotException;
	/**
	 * moveTo and setWalkTargetVelocity take RobotMoveTargetPosition, the type the robot position
	 * getters return, while moveWithVelocity takes two doubles, x and theta.
	 */
	boolean moveTo(RobotMoveTargetPosition targetPosition) throws RobotException;
	boolean moveWithVelocity(double x, double theta) throws RobotException;
	boolean stopMove() throws RobotException;
	boolean moveIsActive() throws RobotException;
	boolean waitUntilMoveIsFinished() throws RobotException;
	boolean setWalkTargetVelocity(RobotMoveTargetPosition targetVelocity, float frequency) throws RobotException;
	/**
	 * The two foot-step calls differ only in their float array, a timeList or fractionMaxSpeed
	 * values, and both take clearExisting.
	 */
	boolean setFootSteps(String[] footNames, RobotMoveTargetPosition[] footSteps, float[] timeList, boolean clearExisting) throws RobotException;
	boolean setFootStepsWithSpeed(String[] footNames, RobotMoveTargetPosition[] footSteps, float[] fractionMaxSpeed, boolean clearExisting) throws RobotException;
	RobotMoveTargetPosition getRobotPosition(boolean useSensors) throws RobotException;
	RobotMoveTargetPosition getNextRobotPosition() throws RobotException;
	RobotVelocity getRobotVelocity() throws RobotException;
	boolean[] getWalkArmsEnabled() throws RobotException;
	boolean setWalkArmsEnabled(boolean left, boolean right) throws RobotException;
	/**
	 * The wb calls take a support leg or effector name as a String, together with a flag, a
	 * duration or a RobotPosition6D target.
	 */
	boolean wbEnable(boolean isEnabled) throws RobotException;
	boolean wbFootState(String stateName, String supportLeg) throws RobotException;
	boolean wbEnableBalanceConstraint(String supportLeg, boolean isEnable) throws RobotException;
	boolean wbGoToBalance(String supportLeg, float duration) throws RobotException;
	boolean wbEnableEffectorControl(String effectorName, boolean isEnabled) throws RobotException;
	boolean wbSetEffectorControl(String effectorName, RobotPosition6D targetCoordinate) throws RobotException;
	boolean wbEnableEffectorOptimization(String effectorName, boolean isActive) throws RobotException;
	/**
	 * Collision protection is set and read per chain name, and isCollision returns a String, not a
	 * boolean.
	 */
	boolean setCollisionProtectionEnabled(String pChainName, boolean isEnable) throws RobotException;
	boolean getCollisionProtectionEnabled(String pChainName) throws RobotException;
	String isCollision(String pChainName) throws RobotException;
	boolean setFallManagerEnabled(boolean isEnabled) throws RobotException;
	boolean getFallManagerEnabled() throws RobotException;
	boolean setSmartStiffnessEnabled(boolean isEnabled) throws RobotException;
	boolean getSmartStiffnessEnabled() throws RobotException;
	String[] getBodyNames(String name) throws RobotException;
	String[] getSensorNames() throws RobotException;
	RobotJointActuatorLimit getLimits(String name) throws RobotException;
	int getMotionCycleTime() throws RobotException;
	float getMass(String name) throws RobotException;
	/**
	 * getCenterOfMass takes a chain name and an int Space like the effector calls, but returns
	 * RobotPosition3D.
	 */
	RobotPosition3D getCenterOfMass(String chainName, int Space, boolean useSensorValues) throws RobotException;
	String[] getPostureFamilyList() throws RobotException;
	String getCurrentPostureFamily() throws RobotException;
	String[] getPostureList() throws RobotException;
	/**
	 * goToPosture takes a maxSpeedFraction, while applyPosture takes a speed.
	 */
	boolean goToPosture(String name, float maxSpeedFraction) throws RobotException;
	boolean applyPosture(String postureName, float speed) throws RobotException;
	boolean stopCurrentPostureMoving() throws RobotException;
	boolean setPostureMaxTryNumber(int nbrOfIteration) throws RobotException;
	String[] getGestureList() throws RobotException;
	boolean runGesture(String name, boolean async) throws RobotException;
}
