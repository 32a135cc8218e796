/*
 * Holds four shape values: alpha, beta, sizeX and sizeY. It serializes them to a RobotValue in
 * that fixed order, and fromValue reads them back in the same order.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class ShapeInfo implements RobotValueBuilder {
    public float alpha;
    public float beta;
    public float sizeX, sizeY;

    public ShapeInfo(RobotValue value) {
        fromValue(value);
    } // ShapeInfo

    /**
     * Arguments are stored as given, with no range or sign check on the sizes.
     */
    public ShapeInfo(float alpha_val, float beta_val, float sizeX_val, float sizeY_val) {
        alpha = alpha_val;
        beta = beta_val;
        sizeX = sizeX_val;
        sizeY = sizeY_val;
    } // ShapeInfo

    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(alpha);
        value.putFloat(beta);
        value.putFloat(sizeX);
        value.putFloat(sizeY);
        return value;
    }

    /**
     * The read order must mirror toValue.
     */
    @Override
    public void fromValue(RobotValue value) {
        alpha = value.getFloat(0.0f);
        beta = value.getFloat(0.0f);
        sizeX = value.getFloat(0.0f);
        sizeY = value.getFloat(0.0f);
    }
}
