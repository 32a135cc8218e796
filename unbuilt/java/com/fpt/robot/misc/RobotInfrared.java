package com.fpt.robot.misc;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotInfraredService;

/**
 * Static wrappers over IRobotInfraredService. A missing service or a RemoteException becomes a
 * RobotException, while a failed transmission is returned as false.
 */
public class RobotInfrared {

	private static final String TAG = "RobotInfrared";
	
    /**
     * Send knowing remote key and IR controlled device 
     * @param robot
     * @param remoteName
     * @param remoteKey
     * @return true if infrared transmission is successful, otherwise is failed
     * @throws RobotException
     */
    public static boolean sendRemoteKey(Robot robot, String remoteName, String remoteKey) 
    		throws RobotException {
	    // The service is looked up on every call, so it works without holding a reference between
	    // calls.
	    IRobotInfraredService infraredService = robot.getInfraredService();
	    if  (null ==  infraredService) {
	    	throw new RobotException("Infrared service does not available!");
	    }

	    boolean result = false;
	    try {
	        // The remote name and key are passed unchecked; whether they are known is decided by
	        // the service, which reports that through the result.
	        result = infraredService.sendRemoteKey(remoteName, remoteKey);
	    } catch (RemoteException e) {
	        throw new RobotException("Error when passing request to Infrared service");
	    }

	    return result;
    }

    /**
     * Sends a remote key name and IR controlled device with WaitTime
     * @param robot
     * @param remoteName
     * @param remoteKey
     * @param timeMs
     * @return true if infrared transmission is successful, otherwise is failed
     * @throws RobotException
     */
    public static boolean sendRemoteKeyWithTime(Robot robot, String remoteName, String remoteKey,  int timeMs)
    		throws RobotException {
	    IRobotInfraredService infraredService = robot.getInfraredService();
	    if  (null ==  infraredService) {
	    	throw new RobotException("Infrared service does not available!");
	    }

	    boolean result = false;
	    try {
	        // timeMs is forwarded without range checks; zero or negative values are passed
	        // unchanged to the service.
	        result = infraredService.sendRemoteKeyWithTime(remoteName, remoteKey, timeMs);
	    } catch (RemoteException e) {
	        throw new RobotException("Error when passing request to Infrared service");
	    }

	    return result;
    }

    /**
     * Send an 8-bit integer octet
     * @param robot
     * @param octet
     * @return true if infrared transmission is successful, otherwise is failed
     * @throws RobotException
     */
    public static  boolean send8(Robot robot, int octet)
    		throws RobotException {
	    IRobotInfraredService infraredService = robot.getInfraredService();
	    if  (null ==  infraredService) {
	    	throw new RobotException("Infrared service does not available!");
	    }

	    boolean result = false;
	    try {
	        // The parameter is an int; no masking to 8 bits is done here, so out-of-range values
	        // reach the service as given.
	        result = infraredService.send8(octet);
	    } catch (RemoteException e) {
	        throw new RobotException("Error when passing request to Infrared service");
	    }

	    return result;
    }

	/**
	 * Send four integer octets as a 32-bit code
	 * @param robot
	 * @param octet1
	 * @param octet2
	 * @param octet3
	 * @param octet4
	 * @return true if infrared transmission is successful, otherwise is failed
	 * @throws RobotException
	 */
	public static boolean send32(Robot robot, int octet1, int octet2, int octet3, int octet4)
			throws RobotException {
		IRobotInfraredService infraredService = robot.getInfraredService();
		if  (null ==  infraredService) {
			throw new RobotException("Infrared service does not available!");
		}

		boolean result = false;
		try {
			// The octets are passed as four separate ints in order; they are not packed into one
			// value here, and none is range-checked.
			result = infraredService.send32(octet1, octet2, octet3, octet4);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Infrared service");
		}

		return result;
	}
    
    /**
     * Start infrared reception.
     * This will instruct Robot's sensor to receive data from outside sources and generate events that user can response.
     * @param repeatThreshold: Use this value to limit the event emit to the repeat receiving the same value.
     * @return true if infrared transmission is successful, otherwise is failed
     * @throws RobotException
     */
	public static boolean initReception(Robot robot, int repeatThreshold) 
			throws RobotException {
		IRobotInfraredService infraredService = robot.getInfraredService();
		if  (null ==  infraredService) {
			throw new RobotException("Infrared service does not available!");
		}

		boolean result = false;
		try {
			// repeatThreshold is passed unchecked; per the Javadoc it limits events emitted for
			// repeats of the same received value.
			result = infraredService.initReception(repeatThreshold);
		} catch (RemoteException e) {
			throw new RobotException("Error when passing request to Infrared service");
		}

		return result;
	}
}
