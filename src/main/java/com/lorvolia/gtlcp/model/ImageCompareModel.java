/*
 * Result model holding one score, filled by Gson from the "score" key. Its parcel form is only
 * that double, so inherited BaseModel fields are not carried.
 */
package com.lorvolia.gtlcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageCompareModel extends BaseModel implements Parcelable {
    @SerializedName("score")
    public double score;

    public ImageCompareModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This double is the only value the Parcel constructor reads. A new field has to be added
        // to both methods in the same position.
        dest.writeDouble(this.score);
    }

    protected ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    public static final Parcelable.Creator<ImageCompareModel> CREATOR = new Parcelable.Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
