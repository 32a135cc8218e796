/*
 * Holds a three-dimensional position as the floats x, y and z. It round-trips them through a
 * RobotValue, writing and reading the three coordinates in that same order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPosition3D implements RobotValueBuilder {
    public float x, y, z;

    public RobotPosition3D(RobotValue value) {
        fromValue(value);
    } // RobotPosition3D

    public RobotPosition3D(float x_val, float y_val, float z_val) {
        x = x_val;
        y = y_val;
        z = z_val;
    } // RobotPosition3D

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(z);
        return value;
    }

    /**
     * The order must match toValue, since the fields are filled from successive floats.
     */
    @Override
    public void fromValue(RobotValue value) {
        x = value.getFloat(0.0f);
        y = value.getFloat(0.0f);
        z = value.getFloat(0.0f);
    }
}
