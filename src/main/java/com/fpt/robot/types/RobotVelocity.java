/*
 * Holds x, y and wz as floats and converts them to and from a RobotValue in that order. The
 * getters and setters have package access, so outside code works with the public fields.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotVelocity implements RobotValueBuilder {
    public float x;
    public float y;
    public float wz;

    public RobotVelocity(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotVelocity(float x_val, float y_val, float wz_val) {
        x = x_val;
        y = y_val;
        wz = wz_val;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    float getWz() {
        return wz;
    }

    void setX(float x_val) {
        x = x_val;
    }

    void setY(float y_val) {
        y = y_val;
    }

    void setWz(float wz_val) {
        wz = wz_val;
    }

    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(wz);
        return value;
    }

    public void fromValue(RobotValue value) {
        // Reads follow toValue's order x, y, wz, so the third float in the value always lands in
        // wz.
        x = value.getFloat(0.0F);
        y = value.getFloat(0.0F);
        wz = value.getFloat(0.0F);
    }
}
