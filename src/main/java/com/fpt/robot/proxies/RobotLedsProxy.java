/*
 * Declares LED calls: define named groups and list LEDs, fade or set intensity and RGB color,
 * switch groups on, off or into a mode, run eye effects, and start and stop named animations.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;

import java.util.ArrayList;

public interface RobotLedsProxy {
	boolean setAccessToken(String accessToken);

	/**
	 * createLedsGroup takes a group name and an array of LED names, and listLedsInGroup takes a
	 * group name back.
	 */
	boolean createLedsGroup(String groupName, String[] leds) throws RobotException;
	ArrayList<String> listLedsInGroup(String groupName) throws RobotException;
	ArrayList<String> listLeds() throws RobotException;
	boolean earLedsSetAngle(int earSide, float headAngle, boolean isAbsolute) throws RobotException;
	boolean fade(String ledName, int intensity, float duration, boolean isAbsolute) throws RobotException;
	/**
	 * fadeListRGB pairs an int color array with a float timelapse array, which makes it the list
	 * form of fadeRGB's single int color and float time.
	 */
	boolean fadeListRGB(String ledGroupName, int[] RGBaColor, float[] timelapse, boolean isAbsolute) throws RobotException;
	boolean fadeRGB(String ledGroupName, int RGBaColor, float timelapse, boolean isAbsolute) throws RobotException;
	float getIntensity(String ledGroupName) throws RobotException;
	boolean setIntensity(String ledGroupName, float intensity) throws RobotException;
	boolean ledOn(String ledGroupName) throws RobotException;
	boolean ledOff(String ledGroupName) throws RobotException;
	boolean ledMode(String ledGroupName, String mode, int duration) throws RobotException;
	boolean rotateEyes(int RGBaColor, float timelapse, float rotationSpeeds, boolean isAbsolute) throws RobotException;
	boolean blinkEyes() throws RobotException;
	boolean twinkleEyesStart(int RGBaColor) throws RobotException;
	boolean twinkleEyesStop() throws RobotException;
    String[] getAnimationList() throws RobotException;
    /**
     * startAnimation takes the eye color as a RobotValue, unlike the int RGBaColor that the eye
     * effects above take.
     */
    boolean startAnimation(String name, float fSpeedFactor, int nbLoop, RobotValue eyeColor) throws RobotException;
    boolean stopAnimation(String name) throws RobotException;
    boolean stopAllAnimations() throws RobotException;
    boolean isAnimationRunning(String name) throws RobotException;
}
