/*
 * Response holding an API key and secret plus two product lists, filled by Gson through the
 * serialized names. Its parcel form has only these four fields, the strings first and then the two
 * typed lists. The inherited BaseModel fields are neither written nor read, so they come back with
 * default values after a round trip.
 */
package com.lorvolia.gtlcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;

public class CheckUserModel extends BaseModel implements Parcelable {
    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        // A null list is recorded as such, so createTypedArrayList on the reading side returns
        // null for it and keeps null and empty lists apart.
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    public CheckUserModel() {
    }

    protected CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Parcelable.Creator<CheckUserModel> CREATOR = new Parcelable.Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel(source);
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
