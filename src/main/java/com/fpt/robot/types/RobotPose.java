/*
 * Represents a pose as a 3D point and a four-part quaternion, both held as doubles, flattened into
 * seven values: x, y and z of the position, then x, y, z and w of the orientation. fromValue fills
 * the existing nested objects in place and does not replace them.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotPose implements RobotValueBuilder {
    /**
     * Field initializers run before any constructor body, so when the RobotValue constructor calls
     * fromValue, both objects already exist to be written into.
     */
    public Point position = new Point();
    public Quaternion orientation = new Quaternion();

    public RobotPose() {
    }

    public RobotPose(RobotValue robotValue) {
        fromValue(robotValue);
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putDouble(position.x);
        values.putDouble(position.y);
        values.putDouble(position.z);

        values.putDouble(orientation.x);
        values.putDouble(orientation.y);
        values.putDouble(orientation.z);
        values.putDouble(orientation.w);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        position.x = values.getDouble(0.0);
        position.y = values.getDouble(0.0);
        position.z = values.getDouble(0.0);

        orientation.x = values.getDouble(0.0);
        orientation.y = values.getDouble(0.0);
        orientation.z = values.getDouble(0.0);
        orientation.w = values.getDouble(0.0);
    }

    public static class Point {
        public double x;
        public double y;
        public double z;
    }

    public static class Quaternion {
        public double x;
        public double y;
        public double z;
        public double w;
    }
}
