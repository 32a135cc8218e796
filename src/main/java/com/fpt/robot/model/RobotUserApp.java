/*
 * Describes an app acting for a user: the owning user's id, the app id, the app secret and the
 * permission strings granted to it, parcelable between Android components. writeToParcel and the
 * Parcel constructor move the four fields in one fixed order, with the permissions written by
 * writeList and read back by readArrayList. setPermission rebuilds the list and skips empty
 * entries, and getAppPermissions returns the list as an array.
 */
package com.fpt.robot.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Apps represent the sent request information,
 *         mark it with the active app's app id
 */
public class RobotUserApp implements Parcelable {

    /**
     * - id of the user owning the app.
     */
    private int userId;
    /**
     * - package name of the application sending the request
     */
    private String appId;
    /**
     * - token of the application sending the request
     */
    private String appSecret;
    /**
     * - permissions given to the application
     */
    private ArrayList<String> permissions;

    public RobotUserApp(){
    }

    public RobotUserApp(Parcel parcel){
        userId = parcel.readInt();
        appId = parcel.readString();
        appSecret = parcel.readString();
        // Uses String's class loader to resolve list elements; this must stay the last read,
        // matching writeList as the last write.
        permissions = parcel.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(userId);
        parcel.writeString(appId);
        parcel.writeString(appSecret);
        parcel.writeList(permissions);
    }

    public String[] getAppPermissions(){
        // A list that was never set gives an empty array rather than null.
        if (permissions == null) return new String[0];
        String[] per = new String[permissions.size()];
        for (int i=0;i<permissions.size();i++) per[i] = permissions.get(i);
        return per;
    }

    public void setPermission(String[] permission){
        // Replaces any earlier permissions; null or empty strings are dropped, so {"a", "", null,
        // "b"} yields ["a", "b"].
        permissions = new ArrayList<>();
        for (String per : permission){
            if (!TextUtils.isEmpty(per)) permissions.add(per);
        }
    }

    public String getAppSecret(){
        return appSecret;
    }

    public void setAppId(String id){
        appId = id;
    }

    public void setAppSecret(String secret){
        appSecret = secret;
    }

    public String getAppId(){
        return appId;
    }

    @Override
    public String toString(){
        // Joins secret, package and permission list into one readable line.
        return "app token "+appSecret+", package "+appId+", permissions "+permissions.toString();
    }

    public static final Creator<RobotUserApp> CREATOR = new Creator<RobotUserApp>() {
        @Override
        public RobotUserApp createFromParcel(Parcel in) {
            RobotUserApp user = new RobotUserApp(in);
            return user;
        }

        @Override
        public RobotUserApp[] newArray(int size) {
            return new RobotUserApp[size];
        }
    };
}
