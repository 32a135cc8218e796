/*
 * Holds six floats: x, y and z, followed by wx, wy and wz. It serializes all six to a RobotValue
 * in that order, and fromValue reads them back in the same sequence. As a result, the first three
 * floats land in x, y, z and the last three in wx, wy, wz.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPosition6D implements RobotValueBuilder {
    public float x, y, z;
    public float wx, wy, wz;

    public RobotPosition6D(RobotValue value) {
        fromValue(value);
    } // RobotPosition6D

    public RobotPosition6D(float x_val, float y_val, float z_val, float wx_val, float wy_val, float wz_val) {
        x = x_val;
        y = y_val;
        z = z_val;
        wx = wx_val;
        wy = wy_val;
        wz = wz_val;
    } // RobotPosition6D

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(z);
        value.putFloat(wx);
        value.putFloat(wy);
        value.putFloat(wz);
        return value;
    }

    /**
     * Keep this sequence in step with toValue.
     */
    @Override
    public void fromValue(RobotValue value) {
        x = value.getFloat(0.0f);
        y = value.getFloat(0.0f);
        z = value.getFloat(0.0f);
        wx = value.getFloat(0.0f);
        wy = value.getFloat(0.0f);
        wz = value.getFloat(0.0f);
    }
}
