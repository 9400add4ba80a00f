/*
 * Result model of nine string fields that Gson fills from the JSON key given on each field. The
 * parcel form is those nine strings in declaration order, name through timelimit, and the Parcel
 * constructor reads them back in the same order. Inherited BaseModel fields are not part of it.
 */
package com.lorvolia.gtlcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrModel extends BaseModel implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;
    @SerializedName("nation")
    public String nation;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    @SerializedName("authority")
    public String authority;
    @SerializedName("timelimit")
    public String timelimit;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings carry no key, so the order is the only link between writes and reads.
        // Swapping two writes without swapping the matching reads would put, for example, the
        // idcard value into name.
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.authority);
        dest.writeString(this.timelimit);
    }

    public IdCardOcrModel() {
    }

    protected IdCardOcrModel(Parcel in) {
        // Each readString consumes the next string written above, and a field written as null
        // comes back as null.
        this.name = in.readString();
        this.idcard = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.authority = in.readString();
        this.timelimit = in.readString();
    }

    public static final Parcelable.Creator<IdCardOcrModel> CREATOR = new Parcelable.Creator<IdCardOcrModel>() {
        @Override
        public IdCardOcrModel createFromParcel(Parcel source) {
            return new IdCardOcrModel(source);
        }

        @Override
        public IdCardOcrModel[] newArray(int size) {
            return new IdCardOcrModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
