/*
 * Holds a grid of three rows by four columns of floats and converts it to and from a RobotValue.
 * toValue appends the twelve entries row by row, and fromValue assigns them back in that same
 * order, so the two methods must stay in step. The fields are public, while the getters and
 * setters have package access only, so code outside this package reads and writes the fields
 * directly.
 */
package com.fpt.robot.types;

import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;

public class RobotHTransform implements RobotValueBuilder {
    public float r1_c1;
    public float r1_c2;
    public float r1_c3;
    public float r1_c4;
    public float r2_c1;
    public float r2_c2;
    public float r2_c3;
    public float r2_c4;
    public float r3_c1;
    public float r3_c2;
    public float r3_c3;
    public float r3_c4;

    /**
     * All filling is done by fromValue, so the incoming value must hold the twelve entries row by
     * row, in the order toValue writes them.
     */
    public RobotHTransform(RobotValue robotValue) {
        fromValue(robotValue);
    }

    /**
     * Parameters come in the same row-by-row order as the serialized form, so the nth argument
     * becomes the nth float that toValue writes.
     */
    public RobotHTransform(
            float _r1_c1,
            float _r1_c2,
            float _r1_c3,
            float _r1_c4,
            float _r2_c1,
            float _r2_c2,
            float _r2_c3,
            float _r2_c4,
            float _r3_c1,
            float _r3_c2,
            float _r3_c3,
            float _r3_c4
    ) {
        r1_c1 = _r1_c1;
        r1_c2 = _r1_c2;
        r1_c3 = _r1_c3;
        r1_c4 = _r1_c4;
        r2_c1 = _r2_c1;
        r2_c2 = _r2_c2;
        r2_c3 = _r2_c3;
        r2_c4 = _r2_c4;
        r3_c1 = _r3_c1;
        r3_c2 = _r3_c2;
        r3_c3 = _r3_c3;
        r3_c4 = _r3_c4;
    }

    float getR1C1() {
        return r1_c1;
    }

    float getR1C2() {
        return r1_c2;
    }

    float getR1C3() {
        return r1_c3;
    }

    float getR1C4() {
        return r1_c4;
    }

    float getR2C1() {
        return r2_c1;
    }

    float getR2C2() {
        return r2_c2;
    }

    float getR2C3() {
        return r2_c3;
    }

    float getR2C4() {
        return r2_c4;
    }

    float getR3C1() {
        return r3_c1;
    }

    float getR3C2() {
        return r3_c2;
    }

    float getR3C3() {
        return r3_c3;
    }

    float getR3C4() {
        return r3_c4;
    }

    void setR1C1(float val) {
        r1_c1 = val;
    }

    void setR1C2(float val) {
        r1_c2 = val;
    }

    void setR1C3(float val) {
        r1_c3 = val;
    }

    void setR1C4(float val) {
        r1_c4 = val;
    }

    void setR2C1(float val) {
        r2_c1 = val;
    }

    void setR2C2(float val) {
        r2_c2 = val;
    }

    void setR2C3(float val) {
        r2_c3 = val;
    }

    void setR2C4(float val) {
        r2_c4 = val;
    }

    void setR3C1(float val) {
        r3_c1 = val;
    }

    void setR3C2(float val) {
        r3_c2 = val;
    }

    void setR3C3(float val) {
        r3_c3 = val;
    }

    void setR3C4(float val) {
        r3_c4 = val;
    }

    @Override
    public RobotValue toValue() {
        // Entries go out row by row, first row one's four columns, then row two, then row three;
        // for example, the sixth float written is r2_c2, at position 4 + 2.
        RobotValue values = new RobotValue();
        values.putFloat(r1_c1);
        values.putFloat(r1_c2);
        values.putFloat(r1_c3);
        values.putFloat(r1_c4);
        values.putFloat(r2_c1);
        values.putFloat(r2_c2);
        values.putFloat(r2_c3);
        values.putFloat(r2_c4);
        values.putFloat(r3_c1);
        values.putFloat(r3_c2);
        values.putFloat(r3_c3);
        values.putFloat(r3_c4);

        return values;
    }

    @Override
    public void fromValue(RobotValue values) {
        // Every read passes the same 0.0F argument, so only the order of these twelve statements
        // decides which field gets which entry; reordering a line here or in toValue without the
        // other would swap matrix entries.
        r1_c1 = values.getFloat(0.0F);
        r1_c2 = values.getFloat(0.0F);
        r1_c3 = values.getFloat(0.0F);
        r1_c4 = values.getFloat(0.0F);
        r2_c1 = values.getFloat(0.0F);
        r2_c2 = values.getFloat(0.0F);
        r2_c3 = values.getFloat(0.0F);
        r2_c4 = values.getFloat(0.0F);
        r3_c1 = values.getFloat(0.0F);
        r3_c2 = values.getFloat(0.0F);
        r3_c3 = values.getFloat(0.0F);
        r3_c4 = values.getFloat(0.0F);


    }
}
