package com.fpt.robot.wabo;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotNavigationProxy;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotPose2D;

/**
 * Client for the "wabo_navigation" service; each method sends one transaction and reads an int
 * status first, where 0 means success.
 */
public class WaboNavigation implements RobotNavigationProxy {

    private static final String SERVICE_NAME                    =  "wabo_navigation";

    private static final int ROBOT_FIRST_CALL_TRANSACTION       =  0;

    /**
     * Transaction codes start at 1 above ROBOT_FIRST_CALL_TRANSACTION and must match the server's
     * numbering; renumbering breaks every call.
     */
    private static final int ROBOT_TRANSACTION_navigateTo       =  ROBOT_FIRST_CALL_TRANSACTION + 1;
    private static final int ROBOT_TRANSACTION_cancelNavigation =  ROBOT_FIRST_CALL_TRANSACTION + 2;
    private static final int ROBOT_TRANSACTION_getCurrentPose   =  ROBOT_FIRST_CALL_TRANSACTION + 3;
    private static final int ROBOT_TRANSACTION_relocate         =  ROBOT_FIRST_CALL_TRANSACTION + 4;

    private RobotServiceProxy mNavigationProxy                  =  null;

    public WaboNavigation(String robotAddress, int robotPort) {
        mNavigationProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    public boolean setAccessToken(String access_token) {
        return mNavigationProxy.setAccessToken(access_token);
    }

    /**
     * Navigate to a pose on map
     * @param pose target pose, with its isAbsolute flag sent along
     * @return true if success
     * @throws RobotException if encounter error
     */
    @Override
    public boolean navigateTo(RobotPose2D pose) throws RobotException {
        boolean result = false;

        // Field order x, y, theta, isAbsolute is the wire order the server reads; reordering the
        // puts swaps the values it receives.
        RobotValue _data = new RobotValue();
        _data.putFloat(pose.x);
        _data.putFloat(pose.y);
        _data.putFloat(pose.theta);
        _data.putBoolean(pose.isAbsolute);

        RobotValue _reply = mNavigationProxy.transact(ROBOT_TRANSACTION_navigateTo, _data, 0);
        // The first reply field is a status code; any nonzero value is reported as false, not as
        // an exception.
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Cancel navigation (of current task)
     * @return true if success
     * @throws RobotException if encounter error
     */
    @Override
    public boolean cancelNavigation() throws RobotException {
        boolean result = false;

        RobotValue _data = new RobotValue();
        RobotValue _reply = mNavigationProxy.transact(ROBOT_TRANSACTION_cancelNavigation, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Get current estimate absolute pose on map
     * @return current estimated pose (absolute), or null if the server returns failure
     * @throws RobotException if encounter error or the returned pose is null
     */
    @Override
    public RobotPose2D getCurrentPose() throws RobotException {
        // Stays null when the status is nonzero, so callers must check for null before using the
        // pose.
        RobotPose2D result = null;

        RobotValue _data = new RobotValue();
        RobotValue _reply = mNavigationProxy.transact(ROBOT_TRANSACTION_getCurrentPose, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            RobotValue poseVal = _reply.getValue();
            if (poseVal == null) {
                throw new RobotException("Invalid pose value (null)!");
            }

            result = new RobotPose2D();
            // The reads are sequential, so x, y and theta come back in send order; isAbsolute is
            // not read and keeps its default.
            result.x = poseVal.getFloat(0.0f);
            result.y = poseVal.getFloat(0.0f);
            result.theta = poseVal.getFloat(0.0f);
        }

        return result;
    }

    /**
     * Update current absolute pose (correct relocation if the initial estimated position is wrong)
     * @param pose
     * @return true if success
     * @throws RobotException if encounter error
     */
    public boolean  relocate(RobotPose2D pose) throws RobotException {
        boolean result = false;
        RobotValue _data = new RobotValue();

        // Unlike navigateTo, the pose goes as one nested value with no isAbsolute flag.
        RobotValue poseVal = new RobotValue();
        poseVal.putFloat(pose.x);
        poseVal.putFloat(pose.y);
        poseVal.putFloat(pose.theta);
        _data.putValue(poseVal);

        RobotValue _reply = mNavigationProxy.transact(ROBOT_TRANSACTION_relocate, _data, 0);
        int ret = _reply.getInt(0);
        if (ret == 0) {
            result = true;
        }

        return result;
    }

}
