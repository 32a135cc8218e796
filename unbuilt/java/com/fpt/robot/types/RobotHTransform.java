/*
 * Stores twelve floats as a matrix of three rows and four columns, with the fields in row-major
 * order, and converts them to and from a flat RobotValue. toValue writes r1_c1 through r3_c4 row
 * by row. fromValue reads them back in that exact order, so a value written by one instance
 * rebuilds an equal instance through the RobotValue constructor.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

/**
 * Homogeneous transformation matrix 3x4
 */
public class RobotHTransform implements RobotValueBuilder {
    /**
     * Field names give the row and then the column, so r2_c4 is row two, column four.
     */
    public float r1_c1, r1_c2, r1_c3, r1_c4;
    public float r2_c1, r2_c2, r2_c3, r2_c4;
    public float r3_c1, r3_c2, r3_c3, r3_c4;

    /**
     * The value must hold twelve floats in row-major order, as toValue produces them.
     */
    public RobotHTransform(RobotValue value) {
        fromValue(value);
    } // RobotHTransform

    /**
     * Arguments follow the field order: the four columns of row one first, then row two, then row
     * three.
     */
    public RobotHTransform(float r1_c1_val, float r1_c2_val, float r1_c3_val, float r1_c4_val, float r2_c1_val, float r2_c2_val, float r2_c3_val, float r2_c4_val, float r3_c1_val, float r3_c2_val, float r3_c3_val, float r3_c4_val) {
        r1_c1 = r1_c1_val;
        r1_c2 = r1_c2_val;
        r1_c3 = r1_c3_val;
        r1_c4 = r1_c4_val;
        r2_c1 = r2_c1_val;
        r2_c2 = r2_c2_val;
        r2_c3 = r2_c3_val;
        r2_c4 = r2_c4_val;
        r3_c1 = r3_c1_val;
        r3_c2 = r3_c2_val;
        r3_c3 = r3_c3_val;
        r3_c4 = r3_c4_val;
    } // RobotHTransform

    /**
     * These getters and the setters below are package-private, so code outside com.fpt.robot.types
     * reaches the public fields directly.
     */
    float getR1C1() { return r1_c1; }
    float getR1C2() { return r1_c2; }
    float getR1C3() { return r1_c3; }
    float getR1C4() { return r1_c4; }
    float getR2C1() { return r2_c1; }
    float getR2C2() { return r2_c2; }
    float getR2C3() { return r2_c3; }
    float getR2C4() { return r2_c4; }
    float getR3C1() { return r3_c1; }
    float getR3C2() { return r3_c2; }
    float getR3C3() { return r3_c3; }
    float getR3C4() { return r3_c4; }

    void setR1C1(float val) { r1_c1 = val; }
    void setR1C2(float val) { r1_c2 = val; }
    void setR1C3(float val) { r1_c3 = val; }
    void setR1C4(float val) { r1_c4 = val; }
    void setR2C1(float val) { r2_c1 = val; }
    void setR2C2(float val) { r2_c2 = val; }
    void setR2C3(float val) { r2_c3 = val; }
    void setR2C4(float val) { r2_c4 = val; }
    void setR3C1(float val) { r3_c1 = val; }
    void setR3C2(float val) { r3_c2 = val; }
    void setR3C3(float val) { r3_c3 = val; }
    void setR3C4(float val) { r3_c4 = val; }

    /**
     * Appends one float per field, row by row, for twelve entries in all; fromValue depends on
     * this exact sequence.
     */
    @Override
    public RobotValue toValue() {
        RobotValue value = new RobotValue();
        value.putFloat(r1_c1);
        value.putFloat(r1_c2);
        value.putFloat(r1_c3);
        value.putFloat(r1_c4);
        value.putFloat(r2_c1);
        value.putFloat(r2_c2);
        value.putFloat(r2_c3);
        value.putFloat(r2_c4);
        value.putFloat(r3_c1);
        value.putFloat(r3_c2);
        value.putFloat(r3_c3);
        value.putFloat(r3_c4);
        return value;
    }

    /**
     * Each identical getFloat call fills the next field, so the assignment order here must mirror
     * toValue. Swapping two lines would move matrix entries to the wrong place after a round trip.
     */
    @Override
    public void fromValue(RobotValue value) {
        r1_c1 = value.getFloat(0.0f);
        r1_c2 = value.getFloat(0.0f);
        r1_c3 = value.getFloat(0.0f);
        r1_c4 = value.getFloat(0.0f);
        r2_c1 = value.getFloat(0.0f);
        r2_c2 = value.getFloat(0.0f);
        r2_c3 = value.getFloat(0.0f);
        r2_c4 = value.getFloat(0.0f);
        r3_c1 = value.getFloat(0.0f);
        r3_c2 = value.getFloat(0.0f);
        r3_c3 = value.getFloat(0.0f);
        r3_c4 = value.getFloat(0.0f);
    }
}
