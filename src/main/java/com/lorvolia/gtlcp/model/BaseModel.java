/*
 * Generic server response envelope that Gson fills from the JSON keys named on each field, and
 * that can also be written to and rebuilt from a Parcel. The parcel layout is code, message,
 * success flag, seqNo, then the class name of data followed by data itself. The Parcel constructor
 * must read in exactly that order.
 */
package com.lorvolia.gtlcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> implements Parcelable
{
    @SerializedName("data")
    public T data;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("seqNo")
    public String seqNo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // success is stored as one byte, 1 or 0, and is read back as true for any non-zero value.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.seqNo);
        // The class name of data (or null when data is absent) goes ahead of it so the reader can
        // pick a ClassLoader; data, when present, must be Parcelable, or the next line throws.
        dest.writeString(this.data == null ? null : this.data.getClass().getName());
        dest.writeParcelable((Parcelable) this.data,flags);
    }

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.seqNo = in.readString();
        String name = in.readString();
        try {
            // A null name, written when data was null, skips the class lookup. An unknown class
            // name prints the exception and leaves data null.
            Class<?> clazz = name == null ? null : Class.forName(name);
            this.data = in.readParcelable(clazz == null ? null : clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
