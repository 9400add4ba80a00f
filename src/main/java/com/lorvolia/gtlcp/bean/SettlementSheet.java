/*
 * Carries one settlement record as a flat set of String properties: identifiers, status, cycle,
 * amounts and sums, submit, confirm and expected times, and the requesting role. Each setter
 * stores its argument and each getter returns that stored value, with no method reading another
 * field. Sums and amounts are therefore taken as supplied, not computed from other fields. It is
 * Serializable, so a record can be written and restored whole, and SettlementSheetList groups
 * several records into one list.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * No constructor is written, so Java adds an implicit public no-argument one that leaves all
 * fields null; no serialVersionUID is declared either, so a changed field set alters the derived
 * identifier and breaks reading of older serialized instances.
 */
public class SettlementSheet implements Serializable{
    private String settlementNo;
    private String ownerSettlementId;
    private String settlementStatus;
    private String settlementCycle;
    /**
     * Money values are kept as text, so this class does no arithmetic or rounding; a caller that
     * adds or compares amounts must first parse them and handle null or non-numeric strings.
     */
    private String settlementCashAmount;
    private String settlementConsumeAmount;
    /**
     * Submit, confirm, expected and settlement times are plain strings; nothing here parses them
     * or enforces that confirmation comes after submission.
     */
    private String settlementSubmitTime;
    private String settlementConfirmTime;
    /**
     * Each Sum field is only stored; nothing in the class adds up per-vehicle values, so a sum
     * stays whatever the caller set, even if other fields change.
     */
    private String managementFeeSum;
    private String vehicleNumber;
    private String lineId;
    private String goodsId;
    private String vehicleFeeSum;
    private String lossNumSum;
    private String lossAmountSum;
    private String transportationCostSum;
    /**
     * The accessors for this field are getoVDeductAmount and setoVDeductAmount, with a lowercase o
     * after get and set; under java.beans naming that keeps the property name equal to the field
     * name oVDeductAmount.
     */
    private String oVDeductAmount;
    private String vehicleSettlementId;
    private String platformDeductAmount;
    private String offlineReceiveAmount;
    private String expectSettlementTime;
    /**
     * A String rather than a boolean, so any value can be stored; readers must compare the text
     * themselves.
     */
    private String isOtherConfirm;
    private String expectCostSum;
    private String requestRole;
    private String vehicleUserId;
    private String contractId;
    private String settlementCharge;
    private String settlementTime;

    /**
     * The accessors are not listed in field order; each pair stands alone, so their order in the
     * class can change without any effect.
     */
    public String getSettlementCashAmount() {
        return settlementCashAmount;
    }

    public String getSettlementConsumeAmount() {
        return settlementConsumeAmount;
    }

    public void setSettlementCashAmount(String settlementCashAmount) {
        this.settlementCashAmount = settlementCashAmount;
    }

    public void setSettlementConsumeAmount(String settlementConsumeAmount) {
        this.settlementConsumeAmount = settlementConsumeAmount;
    }

    public String getSettlementConfirmTime() {
        return settlementConfirmTime;
    }

    public void setSettlementConfirmTime(String settlementConfirmTime) {
        this.settlementConfirmTime = settlementConfirmTime;
    }



    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getExpectSettlementTime() {
        return expectSettlementTime;
    }

    public void setExpectSettlementTime(String expectSettlementTime) {
        this.expectSettlementTime = expectSettlementTime;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getExpectCostSum() {
        return expectCostSum;
    }

    public void setExpectCostSum(String expectCostSum) {
        this.expectCostSum = expectCostSum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    /**
     * Renaming this getter to getOVDeductAmount would make java.beans report the property as
     * OVDeductAmount, since a name whose first two letters are uppercase is kept unchanged.
     */
    public String getoVDeductAmount() {
        return oVDeductAmount;
    }

    public void setoVDeductAmount(String oVDeductAmount) {
        this.oVDeductAmount = oVDeductAmount;
    }

    public String getOfflineReceiveAmount() {
        return offlineReceiveAmount;
    }

    public void setOfflineReceiveAmount(String offlineReceiveAmount) {
        this.offlineReceiveAmount = offlineReceiveAmount;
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

    public String getRequestRole() {
        return requestRole;
    }

    public void setRequestRole(String requestRole) {
        this.requestRole = requestRole;
    }

    public String getSettlementCharge() {
        return settlementCharge;
    }

    public void setSettlementCharge(String settlementCharge) {
        this.settlementCharge = settlementCharge;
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

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getSettlementSubmitTime() {
        return settlementSubmitTime;
    }

    public void setSettlementSubmitTime(String settlementSubmitTime) {
        this.settlementSubmitTime = settlementSubmitTime;
    }

    public String getTransportationCostSum() {
        return transportationCostSum;
    }

    public void setTransportationCostSum(String transportationCostSum) {
        this.transportationCostSum = transportationCostSum;
    }

    public String getVehicleFeeSum() {
        return vehicleFeeSum;
    }

    public void setVehicleFeeSum(String vehicleFeeSum) {
        this.vehicleFeeSum = vehicleFeeSum;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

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
}
