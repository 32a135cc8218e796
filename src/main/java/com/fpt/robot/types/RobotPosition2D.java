/*
 * Wraps an x, y float pair and converts it to and from a RobotValue, writing x before y and
 * reading them back in that order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPosition2D implements RobotValueBuilder {

    public float x;
    public float y;

    public RobotPosition2D(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putFloat(x);
        values.putFloat(y);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // Both reads pass the same argument, so swapping these two lines would transpose every
        // point read.
        x = values.getFloat(0.0F);
        y = values.getFloat(0.0F);
    }
}
