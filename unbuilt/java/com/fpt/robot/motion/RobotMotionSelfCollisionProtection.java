/*
 * Static wrappers that toggle, query and test self-collision protection for a named arm pair on
 * the robot's motion service. Each call fetches the service from the Robot, throws RobotException
 * when it is absent, forwards pairArmName unchanged and turns a RemoteException into
 * RobotException. No state is kept between calls.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionSelfCollisionProtection {
    private static final String TAG = "RobotMotionSelfCollisionProtection";

    /**
     * pairArmName is not validated here, so a null or unknown name reaches the service as given.
     */
    public static boolean setEnable(Robot robot, String pairArmName, boolean isEnabled) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.setCollisionProtectionEnabled(pairArmName, isEnabled);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    public static boolean getEnable(Robot robot, String pairArmName) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.getCollisionProtectionEnabled(pairArmName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Returns the service's String reply as it stands; its format and the accepted pair names are
     * decided by the service and are not checked here.
     */
    public static String isCollision(Robot robot, String pairArmName) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.isCollision(pairArmName);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
