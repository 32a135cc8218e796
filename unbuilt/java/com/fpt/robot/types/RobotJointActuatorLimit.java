/*
 * Holds one joint's angle range plus its velocity and torque ceilings as four floats. It
 * serializes them to a RobotValue in the order minAngle, maxAngle, maxVelocity, maxTorque.
 * fromValue reads the same four back in the same order, which the RobotValue constructor relies
 * on.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotJointActuatorLimit implements RobotValueBuilder {
    public float minAngle, maxAngle;
    public float maxVelocity;
    public float maxTorque;

    public RobotJointActuatorLimit(RobotValue value) {
        fromValue(value);
    } // RobotJointActuatorLimit

    /**
     * Nothing here checks that min_angle is below max_angle; the values are stored as given.
     */
    public RobotJointActuatorLimit(float min_angle, float max_angle, float max_velocity, float max_torque) {
        minAngle = min_angle;
        maxAngle = max_angle;
        maxVelocity = max_velocity;
        maxTorque = max_torque;
    } // RobotJointActuatorLimit

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(minAngle);
        value.putFloat(maxAngle);
        value.putFloat(maxVelocity);
        value.putFloat(maxTorque);
        return value;
    }

    @Override
    public void fromValue(RobotValue value) {
        minAngle = value.getFloat(0.0f);
        maxAngle = value.getFloat(0.0f);
        maxVelocity = value.getFloat(0.0f);
        maxTorque = value.getFloat(0.0f);
    }
}
