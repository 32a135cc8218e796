/*
 * Describes one joint by a name plus double-precision position, velocity and effort, serialized as
 * one string followed by three doubles.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotJointState implements RobotValueBuilder {
    /**
     * Initialized here so that a state built with the no-argument constructor never has a null
     * name.
     */
    public String name = new String();
    public double position;
    public double velocity;
    public double effort;

    public RobotJointState() {
    }

    public RobotJointState(RobotValue robotValue) {
        fromValue(robotValue);
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putString(name);
        values.putDouble(position);
        values.putDouble(velocity);
        values.putDouble(effort);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // The string is read first because toValue writes it first, and the three doubles follow
        // in their write order.
        name = values.getString("");
        position = values.getDouble(0.0);
        velocity = values.getDouble(0.0);
        effort = values.getDouble(0.0);
    }
}
