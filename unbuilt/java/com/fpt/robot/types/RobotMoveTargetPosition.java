/*
 * Carries a planar move target made of x, y and theta. It converts the target to and from a
 * three-float RobotValue in x, y, theta order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

/**
 * class used to set the target position of a move
 */
public class RobotMoveTargetPosition implements RobotValueBuilder {
    public float x, y, theta;

    public RobotMoveTargetPosition(RobotValue value) {
        fromValue(value);
    } // RobotMoveTargetPosition

    public RobotMoveTargetPosition(float x_val, float y_val, float theta_val) {
        x = x_val;
        y = y_val;
        theta = theta_val;
    } // RobotMoveTargetPosition

    /**
     * Getters and setters are package-private; outside the package, the public fields are the way
     * in.
     */
    float getX() { return x; }
    float getY() { return y; }
    float getTheta() { return theta; }

    void setX(float val) { x = val; }
    void setY(float val) { y = val; }
    void setTheta(float val) { theta = val; }


    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(theta);
        return value;
    }

    /**
     * Reads the floats in the order toValue writes them, so any change to the order in one method
     * must also be made in the other.
     */
    @Override
    public void fromValue(RobotValue value) {
        x = value.getFloat(0.0f);
        y = value.getFloat(0.0f);
        theta = value.getFloat(0.0f);
    }
}
