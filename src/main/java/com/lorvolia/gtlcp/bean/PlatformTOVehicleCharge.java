/*
 * Holds one charge record as String properties plus one int amount, with each setter storing its
 * argument unchanged and each getter returning it. No method reads or changes any field but its
 * own, so no value is derived from another, and callers must fill related fields themselves. There
 * is no required call order. An unset String reads back as null and chargeAmount as 0.
 */
package com.lorvolia.gtlcp.bean;

public class PlatformTOVehicleCharge {
	private String chageName;
	private String charegeStatus;
	/**
	 * Set apart from charegeStatus, because that setter does not fill this field. Updating only
	 * one of the pair leaves the two out of step.
	 */
	private String charegeStatusValue;
	/**
	 * The time fields createTime, executionTime and executionEndTime are plain Strings with no
	 * parsing or ordering check. An end time earlier than the start time is stored as given.
	 */
	private String createTime;
	private String executionEndTime;
	private String executionTime;
	private String goodsSrcId;
	/**
	 * Each charge field and its matching *Value field, for target, source and type, is set through
	 * its own setter only. Callers must update both of a pair to keep them consistent.
	 */
	private String chargeTarget;
	private String chargeTargetValue;
	private String chargeSource;
	private String chargeSourceValue;
	private String chargeType;
	private String chargeTypeValue;
	private String chargeRequire;
	/**
	 * This is a primitive int, so an unset amount reads as 0 and can't be told apart from a real
	 * zero charge.
	 */
	private int chargeAmount;
	private String chargeId;
	private String opeatePersonAccount;
	private String opeatePersonId;
	private String opeatePersonName;
	private String fleetId;
	private String fleetName;
	/**
	 * This is kept as a separate String. setChargeAmount does not update it, and nothing here
	 * converts between the two amounts, so a caller that sets one must set the other to keep them
	 * in agreement.
	 */
	private String chargeAmountYuan;
	public void setChageName(String chageName) {
		this.chageName = chageName;
	}
	public String getChageName() {
		return chageName;
	}
	public void setCharegeStatus(String charegeStatus) {
		this.charegeStatus = charegeStatus;
	}
	public String getCharegeStatus() {
		return charegeStatus;
	}
	public void setCharegeStatusValue(String charegeStatusValue) {
		this.charegeStatusValue = charegeStatusValue;
	}
	public String getCharegeStatusValue() {
		return charegeStatusValue;
	}
	public void setChargeAmount(int chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public int getChargeAmount() {
		return chargeAmount;
	}
	public void setChargeAmountYuan(String chargeAmountYuan) {
		this.chargeAmountYuan = chargeAmountYuan;
	}
	public String getChargeAmountYuan() {
		return chargeAmountYuan;
	}
	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}
	public String getChargeId() {
		return chargeId;
	}
	public void setChargeRequire(String chargeRequire) {
		this.chargeRequire = chargeRequire;
	}
	public String getChargeRequire() {
		return chargeRequire;
	}
	public void setChargeSource(String chargeSource) {
		this.chargeSource = chargeSource;
	}
	public String getChargeSource() {
		return chargeSource;
	}
	public void setChargeSourceValue(String chargeSourceValue) {
		this.chargeSourceValue = chargeSourceValue;
	}
	public String getChargeSourceValue() {
		return chargeSourceValue;
	}
	public void setChargeTarget(String chargeTarget) {
		this.chargeTarget = chargeTarget;
	}
	public String getChargeTarget() {
		return chargeTarget;
	}
	public void setChargeTargetValue(String chargeTargetValue) {
		this.chargeTargetValue = chargeTargetValue;
	}
	public String getChargeTargetValue() {
		return chargeTargetValue;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeTypeValue(String chargeTypeValue) {
		this.chargeTypeValue = chargeTypeValue;
	}
	public String getChargeTypeValue() {
		return chargeTypeValue;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * delFlag is declared near the end of the class. Java lets methods use a field declared later,
	 * so the order of the declarations does not affect these accessors.
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public void setDelTime(String delTime) {
		this.delTime = delTime;
	}
	public String getDelTime() {
		return delTime;
	}
	public void setExecutionEndTime(String executionEndTime) {
		this.executionEndTime = executionEndTime;
	}
	public String getExecutionEndTime() {
		return executionEndTime;
	}
	public void setExecutionTime(String executionTime) {
		this.executionTime = executionTime;
	}
	public String getExecutionTime() {
		return executionTime;
	}
	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}
	public String getFleetId() {
		return fleetId;
	}
	public void setFleetName(String fleetName) {
		this.fleetName = fleetName;
	}
	public String getFleetName() {
		return fleetName;
	}
	public void setGoodsSrcId(String goodsSrcId) {
		this.goodsSrcId = goodsSrcId;
	}
	public String getGoodsSrcId() {
		return goodsSrcId;
	}
	public void setOpeatePersonAccount(String opeatePersonAccount) {
		this.opeatePersonAccount = opeatePersonAccount;
	}
	public String getOpeatePersonAccount() {
		return opeatePersonAccount;
	}
	public void setOpeatePersonId(String opeatePersonId) {
		this.opeatePersonId = opeatePersonId;
	}
	public String getOpeatePersonId() {
		return opeatePersonId;
	}
	public void setOpeatePersonName(String opeatePersonName) {
		this.opeatePersonName = opeatePersonName;
	}
	public String getOpeatePersonName() {
		return opeatePersonName;
	}
	/**
	 * The vehicle fields follow the same code and value pairing as the charge fields. Each setter
	 * touches only its own field, so a pair can disagree if only one side is set.
	 */
	public void setVehicleCapacity(String vehicleCapacity) {
		this.vehicleCapacity = vehicleCapacity;
	}
	public String getVehicleCapacity() {
		return vehicleCapacity;
	}
	public void setVehicleCapacityValue(String vehicleCapacityValue) {
		this.vehicleCapacityValue = vehicleCapacityValue;
	}
	public String getVehicleCapacityValue() {
		return vehicleCapacityValue;
	}
	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}
	public String getVehicleLength() {
		return vehicleLength;
	}
	public void setVehicleLengthValue(String vehicleLengthValue) {
		this.vehicleLengthValue = vehicleLengthValue;
	}
	public String getVehicleLengthValue() {
		return vehicleLengthValue;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleTypeValue(String vehicleTypeValue) {
		this.vehicleTypeValue = vehicleTypeValue;
	}
	public String getVehicleTypeValue() {
		return vehicleTypeValue;
	}
	/**
	 * These fields are declared after the accessors and start as null, like the fields at the top.
	 * Moving them does not change behaviour.
	 */
	private String delFlag;
	private String delTime;
	private String vehicleCapacity;
	private String vehicleCapacityValue;
	private String vehicleLength;
	private String vehicleLengthValue;
	private String vehicleType;
	private String vehicleTypeValue;

}
