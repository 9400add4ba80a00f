/*
 * Parcelable creator that rebuilds CardInformation objects from a Parcel and allocates typed
 * CardInformation arrays for unparceling.
 */
package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

final class CardInformationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CardInformation(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CardInformation[size];
	}
}
