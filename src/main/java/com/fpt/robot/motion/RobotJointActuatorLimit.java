/*
 * Carries four float limits and serializes them through Android Parcel (writeToParcel and CREATOR)
 * and through RobotParcel (writeToRobotParcel and BUILDER). Both paths use the fixed order
 * minAngle, maxAngle, maxVelocity, maxTorque. Each reader takes the floats in that order and
 * passes them to the constructor by position.
 */
package com.fpt.robot.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotParcelable;

public class RobotJointActuatorLimit implements Parcelable, RobotParcelable {
    /**
     * No check keeps minAngle at or below maxAngle, neither in the constructor nor in the setters,
     * so callers must supply a consistent pair.
     */
    private float minAngle;
    private float maxAngle;
    private float maxVelocity;
    private float maxTorque;

    public RobotJointActuatorLimit (float min_angle, float max_angle, float max_velocity, float max_torque) {
        this.minAngle = min_angle;
        this.maxAngle = max_angle;
        this.maxVelocity = max_velocity;
        this.maxTorque = max_torque;
    }

    /**
     * Package-private accessors, callable only from com.fpt.robot.motion.
     */
    float getMinAngle(){
        return minAngle;
    }

    float getMaxAngle(){
        return maxAngle;
    }

    float getMaxVelocity(){
        return maxVelocity;
    }

    float getMaxTorque(){
        return maxTorque;
    }

    void setMinAngle(float min_angle){
        this.minAngle = min_angle;
    }

    void setMaxAngle(float max_angle){
        this.maxAngle = max_angle;
    }

    void setMaxVelocity(float max_velocity){
        this.maxVelocity = max_velocity;
    }

    void setMaxTorque(float max_torque){
        this.maxTorque = max_torque;
    }

    /**
     * Zero: the object holds no file descriptors or other special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four floats and ignores flags; this order is the contract with createFromParcel
     * below.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(minAngle);
        out.writeFloat(maxAngle);
        out.writeFloat(maxVelocity);
        out.writeFloat(maxTorque);
    }

    @Override
    public void writeToRobotParcel(RobotParcel dest, int flags){
        dest.writeFloat(minAngle);
        dest.writeFloat(maxAngle);
        dest.writeFloat(maxVelocity);
        dest.writeFloat(maxTorque);
    }


    public static final Parcelable.Creator<RobotJointActuatorLimit> CREATOR = new Parcelable.Creator<RobotJointActuatorLimit>() {
        @Override
        public RobotJointActuatorLimit createFromParcel(Parcel in) {
            // The read order mirrors writeToParcel: swapping the first two reads would turn limits
            // of -1.5 and 1.5 into a min of 1.5 and a max of -1.5.
            float min_angle = in.readFloat();
            float max_angle = in.readFloat();
            float max_velocity = in.readFloat();
            float max_torque = in.readFloat();
            return new RobotJointActuatorLimit(min_angle, max_angle, max_velocity, max_torque);
        }

        @Override
        public RobotJointActuatorLimit[] newArray(int size) {
            return new RobotJointActuatorLimit[size];
        }
    };

    public static final Builder<RobotJointActuatorLimit> BUILDER = new Builder<RobotJointActuatorLimit>() {
        @Override
        public RobotJointActuatorLimit createFromRobotParcel(RobotParcel source) {
            // Uses the same order as writeToRobotParcel, so this builder and that writer must
            // change together.
            float min_angle = source.readFloat();
            float max_angle = source.readFloat();
            float max_velocity = source.readFloat();
            float max_torque = source.readFloat();
            return new RobotJointActuatorLimit(min_angle, max_angle, max_velocity, max_torque);
        }

        @Override
        public RobotJointActuatorLimit[] newArray(int size) {
            return new RobotJointActuatorLimit[size];
        }
    };

}
