/*
 * Holds a robot-system user's id, name, password, token, description and type, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must move
 * the six fields in the same order (the int id, four strings, then the type's ordinal), because a
 * Parcel holds no field names. CREATOR rebuilds instances through the Parcel constructor. The copy
 * constructor copies every field into a new object, sharing the same String and enum references.
 */
package com.fpt.robot.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user and its credentials in the robot system.
 */
public class RobotUser implements Parcelable {
    /**
     * - kind of user
     */
    public static enum UserType {
        /**
         * - super user
         */
        SUPER_USER,
        /**
         * - normal user
         */
        NORMAL_USER
    }

    /**
     * - numeric id of the user
     */
    private int userId;
    /**
     *  - name of the user
     */
    private String userName;
    /**
     *  - password of the user
     */
    private String password;

    /**
     * - token of the user
     */
    private String userToken;
    /**
     * - description of the user
     */
    private String description;
    /**
     * - type of the user
     */
    private UserType userType = UserType.NORMAL_USER;

    /**
     * Leaves userId at 0, all strings null and userType at NORMAL_USER.
     */
    public RobotUser(){
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side without the other
     * shifts every later field.
     */
    public RobotUser(Parcel parcel){
        userId = parcel.readInt();
        userName = parcel.readString();
        password = parcel.readString();
        userToken = parcel.readString();
        description = parcel.readString();
        // The stored ordinal indexes values(); for example 1 gives NORMAL_USER, so reordering the
        // enum constants changes what stored ordinals mean.
        userType = UserType.values()[parcel.readInt()];
    }

    public RobotUser(RobotUser another){
        userId = another.userId;
        userName = another.userName;
        password = another.password;
        userToken = another.userToken;
        description = another.description;
        userType = another.userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(userId);
        parcel.writeString(userName);
        parcel.writeString(password);
        parcel.writeString(userToken);
        parcel.writeString(description);
        // The type goes out as its ordinal, so userType must be non-null when writing.
        parcel.writeInt(userType.ordinal());
    }

    public UserType getUserType(){
        return userType;
    }

    public void setUserType(UserType type){
        this.userType = type;
    }

    public String getUserName(){
        return userName;
    }

    public void setUserName(String name){
        userName = name;
    }

    /**
     * @param token the user's token
     */
    public void setUserToken(String token){
        userToken = token;
    }

    public String getUserToken(){
        return userToken;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Android uses this static CREATOR to unparcel a RobotUser and to allocate typed arrays of
     * them.
     */
    public static final Creator<RobotUser> CREATOR = new Creator<RobotUser>() {
        @Override
        public RobotUser createFromParcel(Parcel in) {
            RobotUser user = new RobotUser(in);
            return user;
        }

        @Override
        public RobotUser[] newArray(int size) {
            return new RobotUser[size];
        }
    };
}
