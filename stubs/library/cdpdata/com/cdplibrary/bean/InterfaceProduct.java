// Plain stand-in for the liveness-check SDK: a product entry of its initialisation answer (the app only counts them).
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InterfaceProduct implements Parcelable {

    public InterfaceProduct() {
    }

    protected InterfaceProduct(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };
}
