/*
 * Carries angle, velocity and torque limits for one joint as four floats, and moves them in and
 * out of a RobotValue in the fixed order minAngle, maxAngle, maxVelocity, maxTorque.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotJointActuatorLimit implements RobotValueBuilder {
    public float minAngle;
    public float maxAngle;
    public float maxVelocity;
    public float maxTorque;

    public RobotJointActuatorLimit(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotJointActuatorLimit(float min_angle, float max_angle, float max_velocity, float max_torque) {
        minAngle = min_angle;
        maxAngle = max_angle;
        maxVelocity = max_velocity;
        maxTorque = max_torque;
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putFloat(minAngle);
        values.putFloat(maxAngle);
        values.putFloat(maxVelocity);
        values.putFloat(maxTorque);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // Reads must follow the same order in which toValue writes, because every call passes the
        // same argument and only position tells the fields apart.
        minAngle = values.getFloat(0.0F);
        maxAngle = values.getFloat(0.0F);
        maxVelocity = values.getFloat(0.0F);
        maxTorque = values.getFloat(0.0F);
    }
}
