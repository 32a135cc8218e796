/*
 * Holds x, y and z as floats and serializes them as three floats in that order, through Android
 * Parcel (writeToParcel and CREATOR) and through RobotParcel (writeToRobotParcel and BUILDER).
 * Each reader rebuilds the object through the constructor by position, so the write and read
 * sequences must match.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotPosition3D implements Parcelable, RobotParcelable {
    private float x;
    private float y;
    private float z;

    public RobotPosition3D(float x, float y, float z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Package-private accessors and setters; setters mutate in place and do no validation.
     */
    float getX(){
        return x;
    }

    float getY(){
        return y;
    }

    float getZ(){
        return z;
    }

    void setX(float x){
        this.x = x;
    }

    void setY(float y){
        this.y = y;
    }

    void setZ(float z){
        this.z = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes x, y and then z, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(z);
    }


    public static final Parcelable.Creator<RobotPosition3D> CREATOR = new Parcelable.Creator<RobotPosition3D>() {

        @Override
        public RobotPosition3D createFromParcel(Parcel in) {
            // Reads follow the write order, so the third float is always z.
            float x = in.readFloat();
            float y = in.readFloat();
            float z = in.readFloat();
            return new RobotPosition3D(x, y, z);
        }

        @Override
        public RobotPosition3D[] newArray(int size) {
            return new RobotPosition3D[size];
        }
    };

    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(z);
    }

    public static final Builder<RobotPosition3D> BUILDER = new Builder<RobotPosition3D>() {
        @Override
        public RobotPosition3D createFromRobotParcel(RobotParcel source) {
            // Mirrors the x, y, z order used by writeToRobotParcel.
            float x = source.readFloat();
            float y = source.readFloat();
            float z = source.readFloat();
            return new RobotPosition3D(x, y, z);
        }

        @Override
        public RobotPosition3D[] newArray(int size) {
            return new RobotPosition3D[size];
        }
    };
}
