/*
 * Plain string-only bean describing one card replacement record. It holds the old and new card
 * numbers, the replacement type and state with their display texts, the requesting user and
 * vehicle, mailing and tracking data, and a creation time window. Each setter stores its argument
 * unchanged, including null and surrounding whitespace, and each getter returns it as is. Unlike
 * VehicleSettlement and VehicleSettlementAccount, it does not implement Serializable.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

public class SupplementCardRecord {
	/**
	 * The window bounds are plain strings, and nothing checks that the start precedes the end.
	 * Comparing them as strings is lexical, so it matches time order only when both use the same
	 * fixed-width format.
	 */
	private String createEndTime;

	private String createStartTime;

	/**
	 * A String despite the is- prefix, so the accessors are getIsOperation and setIsOperation and
	 * the bean property name is isOperation, not operation.
	 */
	private String isOperation;

	private String mailAddress;

	/**
	 * Card numbers stay text, which keeps leading zeros: "0012" is stored as written, where a
	 * numeric type would reduce it to 12.
	 */
	private String newCardNum;

	private String oldCardNum;

	private String operatorName;

	private String recordId;

	private String remarks;

	private String replaceType;

	/**
	 * Set independently of replaceType, and nothing here keeps the display text in step with the
	 * code; the same holds for stateStr and state.
	 */
	private String replaceTypeStr;

	private String requestNum;

	private String scardIssuerOrg;

	private String state;

	private String stateStr;

	/**
	 * Stored as text like requestNum, so it is never parsed, and any arithmetic on it needs an
	 * explicit conversion by the caller.
	 */
	private String takeNum;

	private String userAccount;

	private String userId;

	private String userName;

	private String vehicleAccountId;

	private String vehicleNumber;

	private String vehicleUserId;

	private String trackNumber;

	public String getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
	}

	public void setCreateEndTime(String createEndTime) {
		this.createEndTime = createEndTime;
	}

	public String getCreateEndTime() {
		return this.createEndTime;
	}

	public void setCreateStartTime(String createStartTime) {
		this.createStartTime = createStartTime;
	}

	public String getCreateStartTime() {
		return this.createStartTime;
	}

	public void setIsOperation(String isOperation) {
		this.isOperation = isOperation;
	}

	public String getIsOperation() {
		return this.isOperation;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getMailAddress() {
		return this.mailAddress;
	}

	public void setNewCardNum(String newCardNum) {
		this.newCardNum = newCardNum;
	}

	public String getNewCardNum() {
		return this.newCardNum;
	}

	public void setOldCardNum(String oldCardNum) {
		this.oldCardNum = oldCardNum;
	}

	public String getOldCardNum() {
		return this.oldCardNum;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getRecordId() {
		return this.recordId;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setReplaceType(String replaceType) {
		this.replaceType = replaceType;
	}

	public String getReplaceType() {
		return this.replaceType;
	}

	public void setReplaceTypeStr(String replaceTypeStr) {
		this.replaceTypeStr = replaceTypeStr;
	}

	public String getReplaceTypeStr() {
		return this.replaceTypeStr;
	}

	public void setRequestNum(String requestNum) {
		this.requestNum = requestNum;
	}

	public String getRequestNum() {
		return this.requestNum;
	}

	public void setScardIssuerOrg(String scardIssuerOrg) {
		this.scardIssuerOrg = scardIssuerOrg;
	}

	public String getScardIssuerOrg() {
		return this.scardIssuerOrg;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return this.state;
	}

	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}

	public String getStateStr() {
		return this.stateStr;
	}

	public void setTakeNum(String takeNum) {
		this.takeNum = takeNum;
	}

	public String getTakeNum() {
		return this.takeNum;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserAccount() {
		return this.userAccount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setVehicleAccountId(String vehicleAccountId) {
		this.vehicleAccountId = vehicleAccountId;
	}

	public String getVehicleAccountId() {
		return this.vehicleAccountId;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getVehicleNumber() {
		return this.vehicleNumber;
	}

	public void setVehicleUserId(String vehicleUserId) {
		this.vehicleUserId = vehicleUserId;
	}

	public String getVehicleUserId() {
		return this.vehicleUserId;
	}

}
