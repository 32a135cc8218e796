/*
 * Holds four floats, alpha, beta, sizeX and sizeY, and serializes them to a RobotValue in that
 * order, reading them back the same way.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class ShapeInfo implements RobotValueBuilder {
    public float alpha;
    public float beta;
    public float sizeX;
    public float sizeY;

    public ShapeInfo(RobotValue robotValue) {
        fromValue(robotValue);
    }

    /**
     * Parameter order matches the serialized order, so each argument position lines up one to one
     * with a value position.
     */
    public ShapeInfo(float _alpha, float _beta, float _size_x, float _size_y) {
        alpha = _alpha;
        beta = _beta;
        sizeX = _size_x;
        sizeY = _size_y;
    }

    @Override
    public RobotValue toValue() {
        RobotValue values = new RobotValue();
        values.putFloat(alpha);
        values.putFloat(beta);
        values.putFloat(sizeX);
        values.putFloat(sizeY);
        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // Reordering these reads without also changing toValue would exchange fields.
        alpha = values.getFloat(0.0F);
        beta = values.getFloat(0.0F);
        sizeX = values.getFloat(0.0F);
        sizeY = values.getFloat(0.0F);

    }
}
