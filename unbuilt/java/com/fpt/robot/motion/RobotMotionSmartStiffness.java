/*
 * Static wrappers that switch smart stiffness on or off and read back its state through the
 * robot's motion service. They fail with RobotException when the service is missing or the remote
 * call throws RemoteException.
 */
package com.fpt.robot.motion;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotMotionService;

public class RobotMotionSmartStiffness {
    private static final String TAG = "RobotMotionSmartStiffness";

    public static boolean setEnable(Robot robot, boolean isEnabled) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.setSmartStiffnessEnabled(isEnabled);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }

    /**
     * Maps to getSmartStiffnessEnabled on the service and returns its flag unchanged; nothing is
     * cached here.
     */
    public static boolean isEnable(Robot robot) throws RobotException {
        IRobotMotionService motionService = robot.getMotionService();
        if (motionService == null)
            throw new RobotException("Motion service does not available!");

        try {
            return motionService.getSmartStiffnessEnabled();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Motion service");
        }
    }
}
