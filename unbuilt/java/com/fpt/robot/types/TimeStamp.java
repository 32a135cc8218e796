/*
 * Holds a time stamp as two floats, seconds and microSeconds. It round-trips them through a
 * RobotValue, with seconds written and read first.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class TimeStamp implements RobotValueBuilder {
    public float seconds, microSeconds;

    public TimeStamp(RobotValue value) {
        fromValue(value);
    } // TimeStamp

    /**
     * The two parts are stored independently; nothing carries a microSeconds value of a million or
     * more over into seconds.
     */
    public TimeStamp(float seconds_val, float microSeconds_val) {
        seconds = seconds_val;
        microSeconds = microSeconds_val;
    } // TimeStamp

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(seconds);
        value.putFloat(microSeconds);
        return value;
    }

    @Override
    public void fromValue(RobotValue value) {
        seconds = value.getFloat(0.0f);
        microSeconds = value.getFloat(0.0f);
    }
}
