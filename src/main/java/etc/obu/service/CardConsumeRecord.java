/*
 * Holds the fields of one consume record as plain strings, with a getter and setter for each and a
 * readable toString. No field is parsed, converted or checked. A setter stores exactly what it is
 * given, so a value such as timeUnix stays whatever text the caller supplied. Every field starts
 * as an empty string, so a getter returns null only after its setter has been passed null.
 */
package etc.obu.service;

public class CardConsumeRecord {

	/**
	 * Blank lines split the fields into groups. Nothing in this class treats the groups
	 * differently.
	 */
	private String applicationId="";
	private String recordLength="";
	
	private String applicationLockFlag="";
	private String tollRoadNetworkId="";
	private String tollStationId="";
	private String tollLaneId="";
	private String timeUnix="";
	
	private String vehicleModel="";
	private String passStatus="";
	private String reserve1="";
	
	private String staffNo="";
	private String mtcSequenceNo="";
	private String vehicleNumber="";
	private String reserve2="";
	
	public String getApplicationId() {
		return applicationId;
	}

	public String getApplicationLockFlag() {
		return applicationLockFlag;
	}

	public String getMtcSequenceNo() {
		return mtcSequenceNo;
	}

	public String getPassStatus() {
		return passStatus;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public String getReserve1() {
		return reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public String getStaffNo() {
		return staffNo;
	}

	public String getTimeUnix() {
		return timeUnix;
	}

	public String getTollLaneId() {
		return tollLaneId;
	}

	public String getTollRoadNetworkId() {
		return tollRoadNetworkId;
	}

	public String getTollStationId() {
		return tollStationId;
	}

	public String getVehicleModel() {
		return vehicleModel;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	/**
	 * Like every setter here, this assigns without validation. Length, format and null are all
	 * accepted as they come.
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setApplicationLockFlag(String applicationLockFlag) {
		this.applicationLockFlag = applicationLockFlag;
	}

	public void setMtcSequenceNo(String mtcSequenceNo) {
		this.mtcSequenceNo = mtcSequenceNo;
	}

	public void setPassStatus(String passStatus) {
		this.passStatus = passStatus;
	}

	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public void setTimeUnix(String timeUnix) {
		this.timeUnix = timeUnix;
	}

	public void setTollLaneId(String tollLaneId) {
		this.tollLaneId = tollLaneId;
	}

	public void setTollRoadNetworkId(String tollRoadNetworkId) {
		this.tollRoadNetworkId = tollRoadNetworkId;
	}

	public void setTollStationId(String tollStationId) {
		this.tollStationId = tollStationId;
	}

	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order as name=value. A record that has never been
		// filled prints each field with nothing after the equals sign, for example
		// "applicationId=, recordLength=".
		return "CardConsumeRecord [applicationId=" + applicationId
				+ ", recordLength=" + recordLength + ", applicationLockFlag="
				+ applicationLockFlag + ", tollRoadNetworkId="
				+ tollRoadNetworkId + ", tollStationId=" + tollStationId
				+ ", tollLaneId=" + tollLaneId + ", timeUnix=" + timeUnix
				+ ", vehicleModel=" + vehicleModel + ", passStatus="
				+ passStatus + ", reserve1=" + reserve1 + ", staffNo="
				+ staffNo + ", mtcSequenceNo=" + mtcSequenceNo
				+ ", vehicleNumber=" + vehicleNumber + ", reserve2=" + reserve2
				+ "]";
	}

}
