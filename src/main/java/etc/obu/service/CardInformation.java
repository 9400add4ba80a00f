/*
 * Carries the card fields between Android components as a Parcelable. writeToParcel writes ten
 * strings and then the int balance. The Parcel constructor reads them back in that same sequence,
 * and CREATOR calls that constructor when the platform rebuilds an instance. The strings default
 * to empty and balance defaults to 0 until their setters run.
 */
package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInformation implements Parcelable{
	private String cardid="";
	private String cardType="";
	private String cardVersion="";
	private String provider="";
	private String signedDate="";
	private String expireddate="";
	private String vehicleNumber="";
	private String userType="";
	private String plateColor="";
	private String vehicleMode="";
	private int balance=0;
	
	public CardInformation(){
		super();
	}
	
	/**
	 * Reads must follow exactly the order used in writeToParcel. Swapping two reads would silently
	 * put values into the wrong fields, and moving the readInt would misalign everything after it.
	 */
	public CardInformation(Parcel parcel){
		super();
		cardid = parcel.readString();
		cardType = parcel.readString();
		cardVersion = parcel.readString();
		provider = parcel.readString();
		signedDate = parcel.readString();
		expireddate = parcel.readString();
		vehicleNumber = parcel.readString();
		userType = parcel.readString();
		plateColor = parcel.readString();
		vehicleMode = parcel.readString();
		// balance is the only non-string field and must stay last, to match the writeInt at the
		// end of writeToParcel.
		balance = parcel.readInt();
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel contains no file descriptors.
		return 0;
	}
	
	public int getBalance() {
		return balance;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardVersion() {
		return cardVersion;
	}

	public String getCardid() {
		return cardid;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public String getPlateColor() {
		return plateColor;
	}

	public String getProvider() {
		return provider;
	}

	public String getSignedDate() {
		return signedDate;
	}

	public String getUserType() {
		return userType;
	}

	public String getVehicleMode() {
		return vehicleMode;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardVersion(String cardVersion) {
		this.cardVersion = cardVersion;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public void setExpireddate(String expireddate) {
		this.expireddate = expireddate;
	}

	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSignedDate(String signedDate) {
		this.signedDate = signedDate;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVehicleMode(String vehicleMode) {
		this.vehicleMode = vehicleMode;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}


	@Override
	public String toString() {
		// Every field is printed. Balance appears as a plain integer, so an unset card shows
		// Balance=0.
		return "CardInformation [cardid=" + cardid + ", cardType=" + cardType
				+ ", cardVersion=" + cardVersion + ", provider=" + provider
				+ ", signedDate=" + signedDate + ", expireddate=" + expireddate
				+ ", VehicleNumber=" + vehicleNumber + ", UserType=" + userType
				+ ", PlateColor=" + plateColor + ", VehicleMode=" + vehicleMode
				+ ", Balance=" + balance + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Any field added to the class must be written here and read at the same position in the
		// Parcel constructor.
		dest.writeString(cardid);
		dest.writeString(cardType);
		dest.writeString(cardVersion);
		dest.writeString(provider);
		dest.writeString(signedDate);
		dest.writeString(expireddate);
		dest.writeString(vehicleNumber);
		dest.writeString(userType);
		dest.writeString(plateColor);
		dest.writeString(vehicleMode);
		dest.writeInt(balance);
	}
	
	/**
	 * Android requires this static field on Parcelable classes and uses it to recreate objects,
	 * and arrays of them, from a parcel.
	 */
	public static final Parcelable.Creator<CardInformation> CREATOR = 
			new Parcelable.Creator<CardInformation>(){

		@Override
		public CardInformation createFromParcel(Parcel source) {
			return new CardInformation(source);
		}

		@Override
		public CardInformation[] newArray(int size) {
			return new CardInformation[size];
		}
	};

}
