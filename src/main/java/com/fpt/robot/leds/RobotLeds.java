/*
 * Static entry points for the robot's leds: each method fetches the leds proxy from the given
 * Robot on every call, forwards its arguments to the proxy method of the same name and returns
 * that result. The class keeps no state of its own, so its methods can be called in any order. Led
 * and group names are passed through as strings, and any RobotException from getLedsProxy or from
 * the proxy call reaches the caller unchanged.
 */
package com.fpt.robot.leds;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotLedsProxy;

import java.util.ArrayList;
import java.util.Vector;

/**
 *  Proxy class to handle module leds.
 */
public class RobotLeds {

    /**
     * Creates a named group out of a Vector of led names; the boolean result comes straight from
     * the proxy.
     */
    public static boolean createLedsGroup(Robot robot, String groupName,
                                          Vector<String> ledNames) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        // The Vector is copied into a String array because the proxy takes an array; an empty
        // Vector becomes an empty array, and a null Vector throws NullPointerException here before
        // the proxy is reached.
        boolean out = proxy.createLedsGroup(groupName, ledNames.toArray(new String[0]));
        return out;
    }

    /**
     * Returns whatever list the proxy gives for the group name, without copying it.
     */
    public static ArrayList<String> listLedsInGroup(Robot robot, String groupName)throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        ArrayList<String> out = proxy.listLedsInGroup(groupName);
        return out;
    }

    public static ArrayList<String> listLeds(Robot robot)throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        ArrayList<String> out = proxy.listLeds();
        return out;
    }

    /**
     * The angle, time and keep-other-ears flag are forwarded unchanged; this method checks no
     * range.
     */
    public static boolean earLedsSetAngle(Robot robot, int angleFromLeft, float time,
                                          boolean unChangeTheRestEars) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.earLedsSetAngle(angleFromLeft, time, unChangeTheRestEars);
        return out;
    }

    public static boolean fade(Robot robot, String led_or_Group, int intensity,
                               float time, boolean runAsync) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.fade(led_or_Group, intensity, time, runAsync);
        return out;
    }

    /**
     * The colour array and the time array are passed as two separate arrays, exactly as received,
     * with no length check in this method.
     */
    public static boolean fadeListRGB(Robot robot, String led_or_Group, int[] rgbs,
                                      float[] times, boolean runAsync) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.fadeListRGB(led_or_Group, rgbs, times, runAsync);
        return out;
    }

    public static boolean fadeRGB(Robot robot, String led_or_Group, int rgb,
                                  float time, boolean runAsync) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.fadeRGB(led_or_Group, rgb, time, runAsync);
        return out;
    }

    /**
     * The proxy's primitive float result is autoboxed to Float on return, so this method never
     * returns null.
     */
    public static Float getIntensity(Robot robot, String led_or_Group) throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        float out = proxy.getIntensity(led_or_Group);
        return out;
    }

    /**
     * Intensity is a float here, while fade takes an int intensity; each is forwarded in its own
     * type.
     */
    public static boolean setIntensity(Robot robot, String led_or_Group, float intensity)
            throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.setIntensity(led_or_Group, intensity);
        return out;
    }

    public static boolean ledOn(Robot robot, String led_or_group)throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.ledOn(led_or_group);
        return out;
    }

    public static boolean ledOff(Robot robot, String led_or_group)throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.ledOff(led_or_group);
        return out;
    }

    /**
     * The mode string and the freq_or_step number are forwarded as given; which meaning the number
     * takes is left to the proxy.
     */
    public static boolean ledMode(Robot robot, String ledsGroup, String mode, int freq_or_step)throws RobotException{
        RobotLedsProxy proxy = robot.getLedsProxy();
        boolean out = proxy.ledMode(ledsGroup, mode, freq_or_step);
        return out;
    }
}
