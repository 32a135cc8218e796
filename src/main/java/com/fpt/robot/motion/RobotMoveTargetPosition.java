/*
 * Holds x, y and theta as floats and serializes them as three floats in that order, through
 * Android Parcel (writeToParcel and CREATOR) and through RobotParcel (writeToRobotParcel and
 * BUILDER). Each reader rebuilds the object through the constructor by position, so the write and
 * read sequences must stay aligned.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotMoveTargetPosition implements Parcelable, RobotParcelable {
    private float x;
    private float y;
    private float theta;

    public RobotMoveTargetPosition(float x, float y, float theta){
        this.x = x;
        this.y = y;
        this.theta = theta;
    }

    /**
     * Package-private accessors, so code outside com.fpt.robot.motion cannot call them.
     */
    float getX(){
        return x;
    }

    float getY(){
        return y;
    }

    float getTheta(){
        return theta;
    }

    /**
     * Setters mutate in place with no range check on any value.
     */
    void setX(float x){
        this.x = x;
    }

    void setY(float y){
        this.y = y;
    }

    void setTheta(float theta){
        this.theta = theta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes x, y and then theta, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(theta);
    }

    public static final Parcelable.Creator<RobotMoveTargetPosition> CREATOR = new Parcelable.Creator<RobotMoveTargetPosition>() {

        @Override
        public RobotMoveTargetPosition createFromParcel(Parcel in) {
            // Reading in the order things were written keeps theta from landing in x or y.
            float x = in.readFloat();
            float y = in.readFloat();
            float theta = in.readFloat();
            return new RobotMoveTargetPosition(x, y, theta);
        }

        @Override
        public RobotMoveTargetPosition[] newArray(int size) {
            return new RobotMoveTargetPosition[size];
        }
    };

    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(theta);
    }

    public static final Builder<RobotMoveTargetPosition> BUILDER = new Builder<RobotMoveTargetPosition>() {
        @Override
        public RobotMoveTargetPosition createFromRobotParcel(RobotParcel source) {
            // Mirrors the x, y, theta order used by writeToRobotParcel.
            float x = source.readFloat();
            float y = source.readFloat();
            float theta = source.readFloat();
            return new RobotMoveTargetPosition(x, y, theta);
        }

        @Override
        public RobotMoveTargetPosition[] newArray(int size) {
            return new RobotMoveTargetPosition[size];
        }
    };
}
