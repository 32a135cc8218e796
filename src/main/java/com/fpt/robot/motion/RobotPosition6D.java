/*
 * Holds six floats, x, y, z, wx, wy and wz, and serializes them in that fixed order through
 * Android Parcel (writeToParcel and CREATOR) and through RobotParcel (writeToRobotParcel and
 * BUILDER). Each reader takes the six floats in sequence and passes them to the constructor by
 * position. A change to one writer therefore needs the same change in its reader.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotPosition6D implements Parcelable, RobotParcelable {
    private float x;
    private float y;
    private float z;
    private float wx;
    private float wy;
    private float wz;

    /**
     * Parameter order matches the parcel order, so both readers can pass their locals straight
     * through.
     */
    public RobotPosition6D(float x, float y, float z, float wx, float wy, float wz){
        this.x = x;
        this.y = y;
        this.z = z;
        this.wx = wx;
        this.wy = wy;
        this.wz = wz;
    }

    /**
     * Package-private accessors, callable only from com.fpt.robot.motion.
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

    float getWx(){
        return wx;
    }

    float getWy(){
        return wy;
    }

    float getWz(){
        return wz;
    }

    /**
     * Setters overwrite a single component in place without validation.
     */
    void setX(float x){
        this.x = x;
    }

    void setY(float y){
        this.y = y;
    }

    void setZ(float z){
        this.z = z;
    }

    void setWx(float wx){
        this.wx = wx;
    }

    void setWy(float wy){
        this.wy = wy;
    }

    void setWz(float wz){
        this.wz = wz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six floats and ignores flags; index 3, the fourth float, is wx.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(z);
        out.writeFloat(wx);
        out.writeFloat(wy);
        out.writeFloat(wz);
    }


    public static final Parcelable.Creator<RobotPosition6D> CREATOR = new Parcelable.Creator<RobotPosition6D>() {

        @Override
        public RobotPosition6D createFromParcel(Parcel in) {
            // The reads must match the write order: reading wx before z would put the fourth float
            // into z and the third into wx.
            float x = in.readFloat();
            float y = in.readFloat();
            float z = in.readFloat();
            float wx = in.readFloat();
            float wy = in.readFloat();
            float wz = in.readFloat();

            return new RobotPosition6D(x, y, z, wx, wy, wz);
        }

        @Override
        public RobotPosition6D[] newArray(int size) {
            return new RobotPosition6D[size];
        }
    };

    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(z);
        dest.writeFloat(wx);
        dest.writeFloat(wy);
        dest.writeFloat(wz);
    }

    public static final Builder<RobotPosition6D> BUILDER = new Builder<RobotPosition6D>() {
        @Override
        public RobotPosition6D createFromRobotParcel(RobotParcel source) {
            // Mirrors the x, y, z, wx, wy, wz order used by writeToRobotParcel.
            float x = source.readFloat();
            float y = source.readFloat();
            float z = source.readFloat();
            float wx = source.readFloat();
            float wy = source.readFloat();
            float wz = source.readFloat();
            return new RobotPosition6D(x, y, z, wx, wy, wz);
        }

        @Override
        public RobotPosition6D[] newArray(int size) {
            return new RobotPosition6D[size];
        }
    };
}
