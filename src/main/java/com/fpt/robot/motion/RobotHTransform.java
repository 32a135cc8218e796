/*
 * Holds twelve floats laid out as three rows of four cells, named by row and column, and sends
 * them across process boundaries two ways: through Android's Parcel with writeToParcel and
 * CREATOR, and through RobotParcel with writeToRobotParcel and BUILDER. Each writer emits the
 * cells row by row, from r1_c1 to r3_c4. The matching reader pulls them back in that same order
 * and hands them to the constructor by position, so a writer and its reader must always change
 * together. Instances can be changed in place through package-private setters.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotHTransform implements Parcelable, RobotParcelable {
    /**
     * Row one; the suffix names the column, so r1_c4 is the last cell of the first row, and rows
     * two and three follow the same pattern.
     */
    private float r1_c1;
    private float r1_c2;
    private float r1_c3;
    private float r1_c4;

    private float r2_c1;
    private float r2_c2;
    private float r2_c3;
    private float r2_c4;

    private float r3_c1;
    private float r3_c2;
    private float r3_c3;
    private float r3_c4;

    /**
     * Arguments run row by row, and both readers pass their locals by position, so reordering
     * these parameters would quietly shuffle the cells of every transform they rebuild.
     */
    public RobotHTransform(float r1_c1, float r1_c2, float r1_c3, float r1_c4,
                           float r2_c1, float r2_c2, float r2_c3, float r2_c4,
                           float r3_c1, float r3_c2, float r3_c3, float r3_c4) {
        this.r1_c1 = r1_c1;
        this.r1_c2 = r1_c2;
        this.r1_c3 = r1_c3;
        this.r1_c4 = r1_c4;

        this.r2_c1 = r2_c1;
        this.r2_c2 = r2_c2;
        this.r2_c3 = r2_c3;
        this.r2_c4 = r2_c4;

        this.r3_c1 = r3_c1;
        this.r3_c2 = r3_c2;
        this.r3_c3 = r3_c3;
        this.r3_c4 = r3_c4;
    }

    /**
     * Getters and setters have no access modifier, so they are package-private and only code in
     * com.fpt.robot.motion can reach single cells.
     */
    float getR1C1(){
        return r1_c1;
    }

    float getR1C2(){
        return r1_c2;
    }

    float getR1C3(){
        return r1_c3;
    }

    float getR1C4(){
        return r1_c4;
    }

    float getR2C1(){
        return r2_c1;
    }

    float getR2C2(){
        return r2_c2;
    }

    float getR2C3(){
        return r2_c3;
    }

    float getR2C4(){
        return r2_c4;
    }

    float getR3C1(){
        return r3_c1;
    }

    float getR3C2(){
        return r3_c2;
    }

    float getR3C3(){
        return r3_c3;
    }

    float getR3C4(){
        return r3_c4;
    }

    /**
     * Setters overwrite a cell without any check, so every holder of a shared reference sees the
     * change.
     */
    void setR1C1(float r1_c1){
        this.r1_c1 = r1_c1;
    }

    void setR1C2(float r1_c2){
        this.r1_c2 = r1_c2;
    }

    void setR1C3(float r1_c3){
        this.r1_c3 = r1_c3;
    }

    void setR1C4(float r1_c4){
        this.r1_c4 = r1_c4;
    }

    void setR2C1(float r2_c1){
        this.r2_c1 = r2_c1;
    }

    void setR2C2(float r2_c2){
        this.r2_c2 = r2_c2;
    }

    void setR2C3(float r2_c3){
        this.r2_c3 = r2_c3;
    }

    void setR2C4(float r2_c4){
        this.r2_c4 = r2_c4;
    }

    void setR3C1(float r3_c1){
        this.r3_c1 = r3_c1;
    }

    void setR3C2(float r3_c2){
        this.r3_c2 = r3_c2;
    }

    void setR3C3(float r3_c3){
        this.r3_c3 = r3_c3;
    }

    void setR3C4(float r3_c4){
        this.r3_c4 = r3_c4;
    }

    /**
     * Zero means no special contents such as file descriptors, since only primitive floats are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in row-major order and ignores flags; for example float 0 is r1_c1, float 4 is r2_c1
     * and float 11 is r3_c4.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(r1_c1);
        out.writeFloat(r1_c2);
        out.writeFloat(r1_c3);
        out.writeFloat(r1_c4);

        out.writeFloat(r2_c1);
        out.writeFloat(r2_c2);
        out.writeFloat(r2_c3);
        out.writeFloat(r2_c4);

        out.writeFloat(r3_c1);
        out.writeFloat(r3_c2);
        out.writeFloat(r3_c3);
        out.writeFloat(r3_c4);
    }

    /**
     * Android finds the creator through this static field named CREATOR when it rebuilds a
     * transform from a Parcel.
     */
    public static final Creator<RobotHTransform> CREATOR = new Creator<RobotHTransform>() {

        @Override
        public RobotHTransform createFromParcel(Parcel in) {
            // The reads must follow the write order exactly: the seventh float read (index 6) is
            // r2_c3, matching the seventh float written.
            float r1_c1 = in.readFloat();
            float r1_c2 = in.readFloat();
            float r1_c3 = in.readFloat();
            float r1_c4 = in.readFloat();

            float r2_c1 = in.readFloat();
            float r2_c2 = in.readFloat();
            float r2_c3 = in.readFloat();
            float r2_c4 = in.readFloat();

            float r3_c1 = in.readFloat();
            float r3_c2 = in.readFloat();
            float r3_c3 = in.readFloat();
            float r3_c4 = in.readFloat();

            return new RobotHTransform(r1_c1, r1_c2, r1_c3, r1_c4,
                                       r2_c1, r2_c2, r2_c3, r2_c4,
                                       r3_c1, r3_c2, r3_c3, r3_c4);
        }

        @Override
        public RobotHTransform[] newArray(int size) {
            return new RobotHTransform[size];
        }
    };

    /**
     * Emits the same twelve-float, row-by-row sequence as writeToParcel, but onto a RobotParcel;
     * flags is unused here too.
     */
    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        dest.writeFloat(r1_c1);
        dest.writeFloat(r1_c2);
        dest.writeFloat(r1_c3);
        dest.writeFloat(r1_c4);

        dest.writeFloat(r2_c1);
        dest.writeFloat(r2_c2);
        dest.writeFloat(r2_c3);
        dest.writeFloat(r2_c4);

        dest.writeFloat(r3_c1);
        dest.writeFloat(r3_c2);
        dest.writeFloat(r3_c3);
        dest.writeFloat(r3_c4);
    }

    public static final Builder<RobotHTransform> BUILDER = new Builder<RobotHTransform>() {
        @Override
        public RobotHTransform createFromRobotParcel(RobotParcel source) {
            // Must mirror writeToRobotParcel; one extra or missing read would shift every later
            // cell into the wrong field.
            float r1_c1 = source.readFloat();
            float r1_c2 = source.readFloat();
            float r1_c3 = source.readFloat();
            float r1_c4 = source.readFloat();

            float r2_c1 = source.readFloat();
            float r2_c2 = source.readFloat();
            float r2_c3 = source.readFloat();
            float r2_c4 = source.readFloat();

            float r3_c1 = source.readFloat();
            float r3_c2 = source.readFloat();
            float r3_c3 = source.readFloat();
            float r3_c4 = source.readFloat();

            return new RobotHTransform(r1_c1, r1_c2, r1_c3, r1_c4,
                    r2_c1, r2_c2, r2_c3, r2_c4,
                    r3_c1, r3_c2, r3_c3, r3_c4);
        }

        // Allocates a typed array of the requested length whose elements start as null.
        @Override
        public RobotHTransform[] newArray(int size) {
            return new RobotHTransform[size];
        }
    };
}
