/*
 * Holds an x, y, z float triple and moves it to and from a RobotValue in that fixed order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPosition3D implements RobotValueBuilder {
    public float x;
    public float y;
    public float z;

    public RobotPosition3D(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotPosition3D(float _x, float _y, float _z) {
        x = _x;
        y = _y;
        z = _z;
    }

    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putFloat(x);
        values.putFloat(y);
        values.putFloat(z);
        return values;
    }

    public void fromValue(RobotValue values) {
        // The fields are told apart only by the order of these reads, which must match toValue's
        // order x, y, z.
        x = values.getFloat(0.0F);
        y = values.getFloat(0.0F);
        z = values.getFloat(0.0F);
    }
}
