/*
 * Stores a planar pose (x, y, theta) and a flag telling whether the pose is absolute, serialized
 * as three floats followed by one boolean.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

/**
 * Pose structure representing relative / absolute pose
 */
public class RobotPose2D implements RobotValueBuilder {
    public float x;
    public float y;
    public float theta;
    public boolean isAbsolute;

    /**
     * Starts at zero with isAbsolute false, so a default-constructed pose is marked as relative.
     */
    public RobotPose2D() {
        x = 0.0F;
        y = 0.0F;
        theta = 0.0F;
        isAbsolute = false;
    }

    public RobotPose2D(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotPose2D(float _x, float _y, float _theta, boolean _isAbsolute) {
        x = _x;
        y = _y;
        theta = _theta;
        isAbsolute = _isAbsolute;
    }

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(theta);
        value.putBoolean(isAbsolute);
        return value;
    }

    @Override
    public void fromValue(RobotValue value) {
        // The boolean is read last because toValue appends it after the three floats, and the
        // float reads keep the same order.
        x = value.getFloat(0.0F);
        y = value.getFloat(0.0F);
        theta = value.getFloat(0.0F);
        isAbsolute = value.getBoolean(false);
    }
}
