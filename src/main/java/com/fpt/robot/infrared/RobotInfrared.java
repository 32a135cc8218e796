package com.fpt.robot.infrared;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.proxies.RobotInfraredProxy;

import java.util.ArrayList;

/**
 * Static helpers over the robot's infrared proxy. Each call looks up the proxy from the given
 * Robot again and returns the proxy's result unchanged, so any empty or failure result is whatever
 * the proxy gives.
 */
public class RobotInfrared {
	
	/**
	 * Get a list of supported remotes name.
	 * 
	 * @param robot
	 * The Robot instance
	 * @return
	 * The supported remotes list.
	 * @throws RobotException 
	 * If robot is not initialized.
	 */
	public static ArrayList<String> getSupportedRemoteList(Robot robot) throws RobotException {
		// This lookup is where RobotException comes from when the robot is not initialized. A null
		// robot gives a NullPointerException instead.
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		ArrayList<String> list = proxy.getSupportedRemoteList();
		return list;
	}
	/**
	 * Get a list of supported key name correspondent with the remote name input.
	 * <p>Example:</p>
	 * <p><code>
	 * String remoteName = "TV_LCD_42LM87SHTA";<br>
	 * ArrayList<String> list = RobotInfrared.getKeyList(robot, remoteName);<br>
	 * </code></p> 
	 * @param robot
	 * The Robot instance.
	 * @param remoteName
	 * The remote name to get supported keys.
	 * @return
	 * The supported key list for each remote name.
	 * @throws RobotException 
	 * If robot is not initialized.
	 */
	public static ArrayList<String> getKeyList(Robot robot, String remoteName) throws RobotException{
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// remoteName is passed on unchecked. Valid names are the ones listed by
		// getSupportedRemoteList.
		ArrayList<String> list = proxy.getKeyList(remoteName);
		return list;
	}
	
	/**
	 *
	 * Send a key code to a corresponding remote name.<br>
	 * 
	 * @param robot
	 * The Robot instance.
	 * @param remoteName
	 * The remote name to send key to. 
	 * @param remoteKey
	 * The key of the target remote system.
	 * @return boolean true if success.
	 * @throws RobotException 
	 * If robot is not initialized.
	 */
	public static boolean sendRemoteKey(Robot robot, String remoteName, String remoteKey) throws RobotException{
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// remoteKey is not checked against getKeyList before sending.
		boolean success = proxy.sendRemoteKey(remoteName, remoteKey);
		return success;
	}
	
	/**
	 * <b>Deprecated</b>
	 * 
	 * Send a key code to a corresponding remote name.<br>
	 * 
	 * @param robot
	 *            The Robot instance.
	 * @param remoteName
	 *            The remote name to send key to.
	 * @param remoteKey
	 *            The key of the target remote system.
	 * @param timeMs
	 *            The time in milliseconds.
	 * @return boolean true if success.
	 * @throws RobotException
	 *             If robot is not initialized.
	 */
	@Deprecated
	public static boolean sendRemoteKeyWithTime(Robot robot, String remoteName, String remoteKey, int timeMs) throws RobotException{
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// timeMs is forwarded as is, with no range or sign check here.
		boolean success = proxy.sendRemoteKeyWithTime(remoteName, remoteKey, timeMs);
		return success;
	}
	/**
	 * <b>Deprecated</b>
	 * 
	 * Send a 8-bit hexadecimal octet through infrared.
	 * 
	 * @param robot
	 *            The Robot instance
	 * @param octet
	 *            The hexadecimal 8-bit octet.
	 * @return True if send success to robot.
	 * @throws RobotException
	 *             if can not get the proxy from Robot class.
	 */
	@Deprecated
	public static boolean send8(Robot robot, int octet) throws RobotException {
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// The int is not masked to 8 bits, so a value above 0xFF reaches the proxy unchanged.
		boolean success = proxy.send8(octet);
		return success;
	}
	/**
	 * <b>Deprecated</b>
	 * <p>
	 * <p>Send a 4 hexadecimal octet (32 bits) through infrared.</p>
	 * <p>Example: </p>
	 * <code>
	 * <p> int octet1 = 0x02;</p>
	 * <p> int octet2 = 0x13;</p>
	 * <p> int octet3 = 0x04;</p>
	 * <p> int octet4 = 0x05;</p>
	 * <p> boolean success = RobotInfrared.send32(robot, octet1, octet2, octet3, octet4);</p>
	 * </code>
	 * 
	 * @param robot
	 *            the Robot instance.
	 * @param octet1
	 *            the first 8 bit hexadecimal value.
	 * @param octet2
	 *            the second 8 bit hexadecimal value.
	 * @param octet3
	 *            the third 8 bit hexadecimal value.
	 * @param octet4
	 *            the fourth 8 bit hexadecimal value.
	 * @return True if send success to robot.
	 * @throws RobotException
	 *             if can not get the proxy from Robot class.
	 */
	@Deprecated
	public static boolean send32(Robot robot, int octet1, int octet2, int octet3, int octet4) throws RobotException {
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// Octets go to the proxy in argument order, octet1 first, none masked to 8 bits.
		boolean success = proxy.send32(octet1, octet2, octet3, octet4);
		return success;
	}
	/**
	 * <b>Deprecated</b>
	 * <p>
	 * Initializes infrared reception with the given repeat threshold.
	 * @param robot
	 * 			The Robot Instance.
	 * @param repeatThreshold
	 * 			The repeat threshold.
	 * @return true if success.
	 * @throws RobotException
	 */
	@Deprecated
	public static boolean initReception(Robot robot, int repeatThreshold) throws RobotException {
		RobotInfraredProxy proxy = robot.getInfraredProxy();
		// repeatThreshold is forwarded without any range check.
		boolean success = proxy.initReception(repeatThreshold);
		return success;
	}
}
