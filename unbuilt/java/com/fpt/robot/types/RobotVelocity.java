/*
 * Holds a velocity as the three floats x, y and wz. It converts them to and from a RobotValue,
 * writing and reading them in that order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

/**
 * class define the robot velocity structure.
 */
public class RobotVelocity implements RobotValueBuilder {
    public float x, y, wz;

    public RobotVelocity(RobotValue value) {
        fromValue(value);
    } // RobotVelocity

    public RobotVelocity(float x_val, float y_val, float wz_val) {
        x = x_val;
        y = y_val;
        wz = wz_val;
    } // RobotVelocity

    /**
     * These accessors are package-private; callers outside the package use the public fields.
     */
    float getX() { return x; }
    float getY() { return y; }
    float getWz() { return wz; }
    void setX(float x_val) { x = x_val; }
    void setY(float y_val) { y = y_val; }
    void setWz(float wz_val) { wz = wz_val; }

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(wz);
        return value;
    }

    /**
     * Reads three successive floats in toValue's order; the RobotValue constructor calls this on a
     * newly created object.
     */
    @Override
    public void fromValue(RobotValue value) {
        x = value.getFloat(0.0f);
        y = value.getFloat(0.0f);
        wz = value.getFloat(0.0f);
    }
}
