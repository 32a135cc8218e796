/*
 * Groups a linear and an angular three-axis velocity, both held as doubles, and flattens them into
 * six values: linear x, y, z, then angular x, y, z. Reading fills the existing nested objects in
 * place, so any reference held to linear or angular sees the new numbers.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotVelocityTwist implements RobotValueBuilder {
    /**
     * Both are created by field initializers, which run before the RobotValue constructor calls
     * fromValue, so the nested objects are never null there.
     */
    public Linear linear = new Linear();
    public Angular angular = new Angular();

    public RobotVelocityTwist() {
    }

    public RobotVelocityTwist(RobotValue robotValue) {
        fromValue(robotValue);
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putDouble(linear.x);
        values.putDouble(linear.y);
        values.putDouble(linear.z);
        values.putDouble(angular.x);
        values.putDouble(angular.y);
        values.putDouble(angular.z);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // The fourth double read goes to angular.x, matching the write order in toValue.
        linear.x = values.getDouble(0.0);
        linear.y = values.getDouble(0.0);
        linear.z = values.getDouble(0.0);
        angular.x = values.getDouble(0.0);
        angular.y = values.getDouble(0.0);
        angular.z = values.getDouble(0.0);
    }

    public static class Linear {
        /**
         * Velocity on x axis
         */
        public double x;
        /**
         * Velocity on y axis
         */
        public double y;
        /**
         * Velocity on z axis
         */

        public double z;
    }

    public static class Angular {
        /**
         * Roll rate
         */
        public double x;
        /**
         * Pitch rate
         */
        public double y;
        /**
         * Yaw rate
         */
        public double z;
    }
}
