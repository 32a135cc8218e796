/*
 * Carries six floats, a position x, y, z followed by wx, wy, wz, and serializes them to a
 * RobotValue in that order, reading them back the same way.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPosition6D implements RobotValueBuilder {
    public float x;
    public float y;
    public float z;
    public float wx;
    public float wy;
    public float wz;

    public RobotPosition6D(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public RobotPosition6D(
            float x_val,
            float y_val,
            float z_val,
            float wx_val,
            float wy_val,
            float wz_val
    ) {

        x = x_val;
        y = y_val;
        z = z_val;
        wx = wx_val;
        wy = wy_val;
        wz = wz_val;
    }

    @Override
    public RobotValue toValue() {
        // The three position values are written first and then the three w-prefixed ones, so the
        // fourth float written is wx.
        RobotValue value = new RobotValue();
        value.putFloat(x);
        value.putFloat(y);
        value.putFloat(z);
        value.putFloat(wx);
        value.putFloat(wy);
        value.putFloat(wz);
        return value;
    }

    @Override
    public void fromValue(RobotValue value) {
        // These reads must keep the same six-step order as toValue, because every read passes 0.0F
        // and only its position separates the fields.
        x = value.getFloat(0.0F);
        y = value.getFloat(0.0F);
        z = value.getFloat(0.0F);
        wx = value.getFloat(0.0F);
        wy = value.getFloat(0.0F);
        wz = value.getFloat(0.0F);
    }
}
