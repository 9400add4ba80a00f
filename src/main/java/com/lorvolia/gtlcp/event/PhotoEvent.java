/*
 * Carries raw image bytes between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor both move the single byte array, so the two must stay in step, and a null array
 * comes back as null.
 */
package com.lorvolia.gtlcp.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEvent implements Parcelable {
    public byte[] datas;

    protected PhotoEvent(Parcel in) {
        datas = in.createByteArray();
    }

    public PhotoEvent()
    {

    }

    public static final Creator<PhotoEvent> CREATOR = new Creator<PhotoEvent>() {
        @Override
        public PhotoEvent createFromParcel(Parcel in) {
            return new PhotoEvent(in);
        }

        @Override
        public PhotoEvent[] newArray(int size) {
            return new PhotoEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.datas);
    }
}
