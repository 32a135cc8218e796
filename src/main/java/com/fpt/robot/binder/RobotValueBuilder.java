/*
 * Declares a two-way conversion between an implementing object and a RobotValue.
 */
package com.fpt.robot.binder;

public interface RobotValueBuilder {
    public void fromValue(RobotValue val);
    public RobotValue toValue();
}
