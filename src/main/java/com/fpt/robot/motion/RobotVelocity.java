/*
 * Holds x, y and wz as floats and serializes them as three floats in that order, through Android
 * Parcel (writeToParcel and CREATOR) and through RobotParcel (writeToRobotParcel and BUILDER).
 * Each reader rebuilds the object through the constructor by position, so the write and read
 * sequences must stay in step.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotVelocity implements Parcelable, RobotParcelable {
    private float x;
    private float y;
    private float wz;

    public RobotVelocity(float x, float y, float wz){
        this.x = x;
        this.y = y;
        this.wz = wz;
    }

    /**
     * Package-private accessors and setters; setters mutate in place without any range check.
     */
    float getX(){
        return x;
    }

    float getY(){
        return y;
    }

    float getWz(){
        return wz;
    }

    void setX(float x){
        this.x = x;
    }

    void setY(float y){
        this.y = y;
    }

    void setWz(float wz){
        this.wz = wz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes x, y and then wz, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(wz);
    }

    public static final Parcelable.Creator<RobotVelocity> CREATOR = new Parcelable.Creator<RobotVelocity>() {

        @Override
        public RobotVelocity createFromParcel(Parcel in) {
            // Reads follow the write order, so the third float is wz.
            float x = in.readFloat();
            float y = in.readFloat();
            float wz = in.readFloat();
            return new RobotVelocity(x, y, wz);
        }

        @Override
        public RobotVelocity[] newArray(int size) {
            return new RobotVelocity[size];
        }
    };

    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(wz);
    }

    public static final Builder<RobotVelocity> BUILDER = new Builder<RobotVelocity>() {
        @Override
        public RobotVelocity createFromRobotParcel(RobotParcel source) {
            // Mirrors the x, y, wz order used by writeToRobotParcel.
            float x = source.readFloat();
            float y = source.readFloat();
            float wz = source.readFloat();
            return new RobotVelocity(x, y, wz);
        }

        @Override
        public RobotVelocity[] newArray(int size) {
            return new RobotVelocity[size];
        }
    };
}
