/*
 * Base response model with two string fields. Jackson deserializes it with unknown JSON properties
 * ignored, and it is passed between Android components as a Parcelable.
 */
package com.fpt.robot.core.http.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response implements Parcelable {
    public String ret;
    public String timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order, ret then timestamp, must match the read order in CREATOR or the two
        // fields swap.
        parcel.writeString(ret);
        parcel.writeString(timestamp);

    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel parcel) {
            Response response = new Response();
            response.ret = parcel.readString();
            response.timestamp = parcel.readString();
            return response;
        }

        @Override
        public Response[] newArray(int i) {
            return new Response[i];
        }
    };
}
