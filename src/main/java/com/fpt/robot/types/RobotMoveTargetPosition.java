/*
 * Packs a planar target, x and y plus the heading theta, into three floats in a RobotValue and
 * unpacks it in the same order. The accessors have package access, so callers elsewhere use the
 * public fields.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotMoveTargetPosition implements RobotValueBuilder {
    public float x;
    public float y;
    public float theta;

    public RobotMoveTargetPosition(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotMoveTargetPosition(float _x, float _y, float _theta) {
        x = _x;
        y = _y;
        theta = _theta;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    float getTheta() {
        return theta;
    }

    void setX(float val) {
        x = val;
    }

    void setY(float val) {
        y = val;
    }

    void setTheta(float val) {
        theta = val;
    }

    public RobotValue toValue() {
        RobotValue value = new RobotValue();

        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(theta);

        return value;
    }

    public void fromValue(RobotValue value) {
        // These three reads mirror toValue's write order x, y, theta; swapping two of these lines
        // would silently exchange those fields.
        x = value.getFloat(0.0F);
        y = value.getFloat(0.0F);
        theta = value.getFloat(0.0F);
    }
}
