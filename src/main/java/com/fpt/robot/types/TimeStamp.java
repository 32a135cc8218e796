/*
 * Stores seconds and microSeconds as two floats, written to a RobotValue seconds first and read
 * back in that order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class TimeStamp implements RobotValueBuilder {
    public float seconds;
    public float microSeconds;

    public TimeStamp(RobotValue robotValue) {
        fromValue(robotValue);
    }

    public TimeStamp(float _seconds, float _microSeconds) {
        seconds = _seconds;
        microSeconds = _microSeconds;
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putFloat(seconds);
        values.putFloat(microSeconds);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // Both reads pass the same argument, so only their order keeps seconds and microSeconds
        // from being swapped.
        seconds = values.getFloat(0.0F);
        microSeconds = values.getFloat(0.0F);
    }
}
