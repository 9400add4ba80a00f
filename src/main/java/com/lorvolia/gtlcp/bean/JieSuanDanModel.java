/*
 * Holds one 结算单 record as a flat set of String fields, each with a plain getter and setter;
 * nothing here computes, converts, validates or cross-checks a value. Data goes in only by
 * assignment and comes out only by reading. No method touches any field but its own, so the fields
 * share no state and calls may come in any order. Several amounts appear twice, once under a name
 * ending in Yuan, and the class keeps no link between the two. A fresh instance has every field
 * null, and unlike JieSuanKaDetail the class does not implement Serializable.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 结算单 返回数据Model
 */
public class JieSuanDanModel {
	private String contractId;
	private String customerName;
	/**
	 * expectCostSum and expectCostSumYuan are stored separately: setting one never changes the
	 * other, so code that updates an amount must set both forms if readers use both. The same
	 * holds for every name/Yuan pair in this class, such as fleetFeeSum and fleetFeeSumYuan.
	 */
	private String expectCostSum;
	private String expectCostSumYuan;
	/**
	 * Times such as expectSettlementTime are kept as raw text with no parsing or format check, so
	 * any sorting or comparison has to be done by the reader against whatever format the data
	 * arrived in.
	 */
	private String expectSettlementTime;
	private String fleetFeeSum;
	private String fleetFeeSumYuan;
	private String goodsId;
	private String goodsSrcName;
	private String invoiceUnit;
	/**
	 * isBatchWaybill, isError and isOtherConfirm are String flags rather than booleans. Their
	 * getters return the stored text unchanged, so a check must compare against the exact values
	 * the data uses and must allow for null when the flag was never set.
	 */
	private String isBatchWaybill;
	private String isError;
	private String isOtherConfirm;
	private String lineId;
	private String lossAmountSum;
	private String lossAmountSumYuan;
	/**
	 * lossNumSum has no Yuan partner, unlike lossAmountSum just above it.
	 */
	private String lossNumSum;
	private String managementFeeSum;
	private String managementFeeSumYuan;
	/**
	 * The field name starts with a lower-case o followed by a capital V, and its accessors below
	 * keep that exact form after get and set.
	 */
	private String oVDeductAmount;
	private String oVDeductAmountYuan;
	private String offlineReceiveAmount;
	private String otherSettlementConfirmTime;
	/**
	 * Unlike every other field, evaluateStatus has package access. Classes in com.lorvolia.gtlcp.bean
	 * can read and write it directly without going through its setter.
	 */
	String evaluateStatus;
	private String ownerSettlementId;
	private String platformDeductAmount;
	private String platformDeductAmountYuan;
	private String receiveAddrShort;
	/**
	 * requestRole is free text stored as given; the class attaches no behaviour to its value.
	 */
	private String requestRole;
	private String sendAddrShort;
	/**
	 * settlementCashAmount and settlementConsumeAmount sit beside settlementCharge with no sum or
	 * balance check between them, so any total must be worked out by the caller.
	 */
	private String settlementCashAmount;
	private String settlementCashAmountYuan;
	private String settlementCharge;
	private String settlementChargeYuan;
	private String settlementConfirmTime;
	private String settlementConsumeAmount;
	private String settlementConsumeAmountYuan;
	/**
	 * settlementCycle is stored verbatim; nothing here reads it as a period or checks it against
	 * the settlement times.
	 */
	private String settlementCycle;
	private String settlementNo;
	private String settlementRemark;
	/**
	 * settlementStatus and settlementStatusStr are two independent fields. The class never derives
	 * the text form from the status, so updating one leaves the other as it was.
	 */
	private String settlementStatus;
	private String settlementStatusStr;
	private String settlementSubmitTime;
	private String settlementTime;
	private String transportationCostSum;
	private String transportationCostSumYuan;
	private String userAccount;
	private String userId;
	private String userIdCard;
	private String userName;
	private String vehicleBonsPro;
	private String vehicleFeeSum;
	private String vehicleFeeSumYuan;
	private String vehicleGoodsBonsConfigId;
	private String vehicleMoreSumCost;
	private String vehicleMoreSumCostYuan;
	/**
	 * vehicleMoreSumNuber is a separate string from vehicleMoreSumCost and vehicleMoreSumCostYuan,
	 * and none of the three is computed from another.
	 */
	private String vehicleMoreSumNuber;
	private String vehicleNumber;
	/**
	 * The rounding add and cut amounts are held apart and never netted here. A reader wanting the
	 * net adjustment must combine them itself: for example, add 5 and cut 3 give 2 once both are
	 * parsed.
	 */
	private String vehicleRoundingAddSumAmount;
	private String vehicleRoundingAddSumAmountYuan;
	private String vehicleRoundingCutSumAmount;
	private String vehicleRoundingCutSumAmountYuan;
	private String vehicleSettlementId;
	private String vehicleUserId;
	private String waybillSum;
	/**
	 * settlmentSumNumber, offlineSettlementPayer and offlineReceiveAmountYuan are declared after
	 * the rest, and their accessors are as plain as the others. offlineReceiveAmountYuan pairs
	 * with offlineReceiveAmount, declared further up.
	 */
	private String settlmentSumNumber;
	private String offlineSettlementPayer;
	private String offlineReceiveAmountYuan;

	/**
	 * Each accessor is a direct read or write with no null handling. A getter returns null until
	 * its setter has run, and a setter accepts null or empty text and replaces the previous value
	 * outright.
	 */
	public String getEvaluateStatus() {
		return evaluateStatus;
	}

	/**
	 * Because classes in the same package can assign evaluateStatus directly, any check added to
	 * this setter would not run for those writes.
	 */
	public void setEvaluateStatus(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getExpectCostSum() {
		return expectCostSum;
	}

	public void setExpectCostSum(String expectCostSum) {
		this.expectCostSum = expectCostSum;
	}

	public String getExpectCostSumYuan() {
		return expectCostSumYuan;
	}

	public void setExpectCostSumYuan(String expectCostSumYuan) {
		this.expectCostSumYuan = expectCostSumYuan;
	}

	public String getExpectSettlementTime() {
		return expectSettlementTime;
	}

	/**
	 * Accepts any string, including one that does not parse as a time.
	 */
	public void setExpectSettlementTime(String expectSettlementTime) {
		this.expectSettlementTime = expectSettlementTime;
	}

	public String getFleetFeeSum() {
		return fleetFeeSum;
	}

	public void setFleetFeeSum(String fleetFeeSum) {
		this.fleetFeeSum = fleetFeeSum;
	}

	public String getFleetFeeSumYuan() {
		return fleetFeeSumYuan;
	}

	public void setFleetFeeSumYuan(String fleetFeeSumYuan) {
		this.fleetFeeSumYuan = fleetFeeSumYuan;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsSrcName() {
		return goodsSrcName;
	}

	public void setGoodsSrcName(String goodsSrcName) {
		this.goodsSrcName = goodsSrcName;
	}

	public String getInvoiceUnit() {
		return invoiceUnit;
	}

	public void setInvoiceUnit(String invoiceUnit) {
		this.invoiceUnit = invoiceUnit;
	}

	public String getIsBatchWaybill() {
		return isBatchWaybill;
	}

	public void setIsBatchWaybill(String isBatchWaybill) {
		this.isBatchWaybill = isBatchWaybill;
	}

	public String getIsError() {
		return isError;
	}

	public void setIsError(String isError) {
		this.isError = isError;
	}

	public String getIsOtherConfirm() {
		return isOtherConfirm;
	}

	public void setIsOtherConfirm(String isOtherConfirm) {
		this.isOtherConfirm = isOtherConfirm;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLossAmountSum() {
		return lossAmountSum;
	}

	public void setLossAmountSum(String lossAmountSum) {
		this.lossAmountSum = lossAmountSum;
	}

	public String getLossAmountSumYuan() {
		return lossAmountSumYuan;
	}

	public void setLossAmountSumYuan(String lossAmountSumYuan) {
		this.lossAmountSumYuan = lossAmountSumYuan;
	}

	public String getLossNumSum() {
		return lossNumSum;
	}

	public void setLossNumSum(String lossNumSum) {
		this.lossNumSum = lossNumSum;
	}

	public String getManagementFeeSum() {
		return managementFeeSum;
	}

	public void setManagementFeeSum(String managementFeeSum) {
		this.managementFeeSum = managementFeeSum;
	}

	public String getManagementFeeSumYuan() {
		return managementFeeSumYuan;
	}

	public void setManagementFeeSumYuan(String managementFeeSumYuan) {
		this.managementFeeSumYuan = managementFeeSumYuan;
	}

	/**
	 * Under the JavaBeans naming convention this pair exposes a property called oVDeductAmount.
	 * Renaming the methods to getOVDeductAmount and setOVDeductAmount would change that derived
	 * name to OVDeductAmount.
	 */
	public String getoVDeductAmount() {
		return oVDeductAmount;
	}

	public void setoVDeductAmount(String oVDeductAmount) {
		this.oVDeductAmount = oVDeductAmount;
	}

	public String getoVDeductAmountYuan() {
		return oVDeductAmountYuan;
	}

	public void setoVDeductAmountYuan(String oVDeductAmountYuan) {
		this.oVDeductAmountYuan = oVDeductAmountYuan;
	}

	public String getOfflineReceiveAmount() {
		return offlineReceiveAmount;
	}

	public void setOfflineReceiveAmount(String offlineReceiveAmount) {
		this.offlineReceiveAmount = offlineReceiveAmount;
	}

	/**
	 * Returns only the stored Yuan text. It is not recomputed from offlineReceiveAmount, so the
	 * two can disagree if only one was set.
	 */
	public String getOfflineReceiveAmountYuan() {
		return offlineReceiveAmountYuan;
	}

	public void setOfflineReceiveAmountYuan(String offlineReceiveAmountYuan) {
		this.offlineReceiveAmountYuan = offlineReceiveAmountYuan;
	}

	public String getOfflineSettlementPayer() {
		return offlineSettlementPayer;
	}

	public void setOfflineSettlementPayer(String offlineSettlementPayer) {
		this.offlineSettlementPayer = offlineSettlementPayer;
	}

	public String getOtherSettlementConfirmTime() {
		return otherSettlementConfirmTime;
	}

	public void setOtherSettlementConfirmTime(String otherSettlementConfirmTime) {
		this.otherSettlementConfirmTime = otherSettlementConfirmTime;
	}

	public String getOwnerSettlementId() {
		return ownerSettlementId;
	}

	public void setOwnerSettlementId(String ownerSettlementId) {
		this.ownerSettlementId = ownerSettlementId;
	}

	public String getPlatformDeductAmount() {
		return platformDeductAmount;
	}

	public void setPlatformDeductAmount(String platformDeductAmount) {
		this.platformDeductAmount = platformDeductAmount;
	}

	public String getPlatformDeductAmountYuan() {
		return platformDeductAmountYuan;
	}

	public void setPlatformDeductAmountYuan(String platformDeductAmountYuan) {
		this.platformDeductAmountYuan = platformDeductAmountYuan;
	}

	public String getReceiveAddrShort() {
		return receiveAddrShort;
	}

	public void setReceiveAddrShort(String receiveAddrShort) {
		this.receiveAddrShort = receiveAddrShort;
	}

	public String getRequestRole() {
		return requestRole;
	}

	public void setRequestRole(String requestRole) {
		this.requestRole = requestRole;
	}

	public String getSendAddrShort() {
		return sendAddrShort;
	}

	public void setSendAddrShort(String sendAddrShort) {
		this.sendAddrShort = sendAddrShort;
	}

	public String getSettlementCashAmount() {
		return settlementCashAmount;
	}

	public void setSettlementCashAmount(String settlementCashAmount) {
		this.settlementCashAmount = settlementCashAmount;
	}

	public String getSettlementCashAmountYuan() {
		return settlementCashAmountYuan;
	}

	public void setSettlementCashAmountYuan(String settlementCashAmountYuan) {
		this.settlementCashAmountYuan = settlementCashAmountYuan;
	}

	public String getSettlementCharge() {
		return settlementCharge;
	}

	public void setSettlementCharge(String settlementCharge) {
		this.settlementCharge = settlementCharge;
	}

	public String getSettlementChargeYuan() {
		return settlementChargeYuan;
	}

	public void setSettlementChargeYuan(String settlementChargeYuan) {
		this.settlementChargeYuan = settlementChargeYuan;
	}

	public String getSettlementConfirmTime() {
		return settlementConfirmTime;
	}

	public void setSettlementConfirmTime(String settlementConfirmTime) {
		this.settlementConfirmTime = settlementConfirmTime;
	}

	public String getSettlementConsumeAmount() {
		return settlementConsumeAmount;
	}

	public void setSettlementConsumeAmount(String settlementConsumeAmount) {
		this.settlementConsumeAmount = settlementConsumeAmount;
	}

	public String getSettlementConsumeAmountYuan() {
		return settlementConsumeAmountYuan;
	}

	public void setSettlementConsumeAmountYuan(String settlementConsumeAmountYuan) {
		this.settlementConsumeAmountYuan = settlementConsumeAmountYuan;
	}

	public String getSettlementCycle() {
		return settlementCycle;
	}

	public void setSettlementCycle(String settlementCycle) {
		this.settlementCycle = settlementCycle;
	}

	public String getSettlementNo() {
		return settlementNo;
	}

	public void setSettlementNo(String settlementNo) {
		this.settlementNo = settlementNo;
	}

	public String getSettlementRemark() {
		return settlementRemark;
	}

	public void setSettlementRemark(String settlementRemark) {
		this.settlementRemark = settlementRemark;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	/**
	 * Returns whatever text was last stored, even if settlementStatus has changed since.
	 */
	public String getSettlementStatusStr() {
		return settlementStatusStr;
	}

	public void setSettlementStatusStr(String settlementStatusStr) {
		this.settlementStatusStr = settlementStatusStr;
	}

	public String getSettlementSubmitTime() {
		return settlementSubmitTime;
	}

	public void setSettlementSubmitTime(String settlementSubmitTime) {
		this.settlementSubmitTime = settlementSubmitTime;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	/**
	 * The accessor names copy the field's spelling exactly, so any rename has to change the field,
	 * getter and setter together to keep the property name consistent.
	 */
	public String getSettlmentSumNumber() {
		return settlmentSumNumber;
	}

	public void setSettlmentSumNumber(String settlmentSumNumber) {
		this.settlmentSumNumber = settlmentSumNumber;
	}

	public String getTransportationCostSum() {
		return transportationCostSum;
	}

	public void setTransportationCostSum(String transportationCostSum) {
		this.transportationCostSum = transportationCostSum;
	}

	public String getTransportationCostSumYuan() {
		return transportationCostSumYuan;
	}

	public void setTransportationCostSumYuan(String transportationCostSumYuan) {
		this.transportationCostSumYuan = transportationCostSumYuan;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserIdCard() {
		return userIdCard;
	}

	/**
	 * Stored and returned exactly as given, with no format or length check.
	 */
	public void setUserIdCard(String userIdCard) {
		this.userIdCard = userIdCard;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVehicleBonsPro() {
		return vehicleBonsPro;
	}

	public void setVehicleBonsPro(String vehicleBonsPro) {
		this.vehicleBonsPro = vehicleBonsPro;
	}

	public String getVehicleFeeSum() {
		return vehicleFeeSum;
	}

	public void setVehicleFeeSum(String vehicleFeeSum) {
		this.vehicleFeeSum = vehicleFeeSum;
	}

	public String getVehicleFeeSumYuan() {
		return vehicleFeeSumYuan;
	}

	public void setVehicleFeeSumYuan(String vehicleFeeSumYuan) {
		this.vehicleFeeSumYuan = vehicleFeeSumYuan;
	}

	public String getVehicleGoodsBonsConfigId() {
		return vehicleGoodsBonsConfigId;
	}

	public void setVehicleGoodsBonsConfigId(String vehicleGoodsBonsConfigId) {
		this.vehicleGoodsBonsConfigId = vehicleGoodsBonsConfigId;
	}

	public String getVehicleMoreSumCost() {
		return vehicleMoreSumCost;
	}

	public void setVehicleMoreSumCost(String vehicleMoreSumCost) {
		this.vehicleMoreSumCost = vehicleMoreSumCost;
	}

	public String getVehicleMoreSumCostYuan() {
		return vehicleMoreSumCostYuan;
	}

	public void setVehicleMoreSumCostYuan(String vehicleMoreSumCostYuan) {
		this.vehicleMoreSumCostYuan = vehicleMoreSumCostYuan;
	}

	/**
	 * Returns the value as text; callers needing a number must parse it and handle null or
	 * non-numeric content themselves.
	 */
	public String getVehicleMoreSumNuber() {
		return vehicleMoreSumNuber;
	}

	public void setVehicleMoreSumNuber(String vehicleMoreSumNuber) {
		this.vehicleMoreSumNuber = vehicleMoreSumNuber;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getVehicleRoundingAddSumAmount() {
		return vehicleRoundingAddSumAmount;
	}

	/**
	 * Setting the add amount leaves the cut amount and both Yuan forms untouched.
	 */
	public void setVehicleRoundingAddSumAmount(String vehicleRoundingAddSumAmount) {
		this.vehicleRoundingAddSumAmount = vehicleRoundingAddSumAmount;
	}

	public String getVehicleRoundingAddSumAmountYuan() {
		return vehicleRoundingAddSumAmountYuan;
	}

	public void setVehicleRoundingAddSumAmountYuan(String vehicleRoundingAddSumAmountYuan) {
		this.vehicleRoundingAddSumAmountYuan = vehicleRoundingAddSumAmountYuan;
	}

	public String getVehicleRoundingCutSumAmount() {
		return vehicleRoundingCutSumAmount;
	}

	public void setVehicleRoundingCutSumAmount(String vehicleRoundingCutSumAmount) {
		this.vehicleRoundingCutSumAmount = vehicleRoundingCutSumAmount;
	}

	public String getVehicleRoundingCutSumAmountYuan() {
		return vehicleRoundingCutSumAmountYuan;
	}

	public void setVehicleRoundingCutSumAmountYuan(String vehicleRoundingCutSumAmountYuan) {
		this.vehicleRoundingCutSumAmountYuan = vehicleRoundingCutSumAmountYuan;
	}

	/**
	 * vehicleSettlementId and ownerSettlementId are separate fields, and no link between them is
	 * enforced.
	 */
	public String getVehicleSettlementId() {
		return vehicleSettlementId;
	}

	public void setVehicleSettlementId(String vehicleSettlementId) {
		this.vehicleSettlementId = vehicleSettlementId;
	}

	public String getVehicleUserId() {
		return vehicleUserId;
	}

	public void setVehicleUserId(String vehicleUserId) {
		this.vehicleUserId = vehicleUserId;
	}

	/**
	 * waybillSum is text like every other field here. Turning it into a number, and handling null,
	 * empty or malformed content, is left to the caller.
	 */
	public String getWaybillSum() {
		return waybillSum;
	}

	public void setWaybillSum(String waybillSum) {
		this.waybillSum = waybillSum;
	}
}
