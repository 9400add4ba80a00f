/*
 * Serializable record of one vehicle's settlement. It holds identifiers linking it to a contract,
 * goods, line, vehicle user and owner settlement, plus loss, fee, cost, deduction, charge and
 * payout totals, timing and status. Setters for the settlement id and number, contract, goods,
 * line, vehicle user, submit time and vehicle number trim their argument and keep null as null;
 * every other setter stores its argument unchanged. All BigDecimal fields start null, unlike the
 * zero-initialised amounts of SettlementDeductForVehicleVo, and no method derives one field from
 * another.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description: 车辆流水结算
 */
public class VehicleSettlement implements Serializable {
    private String vehicleSettlementId;

    private String settlementNo;

    /**
     * No scale or rounding is applied to any BigDecimal set here. A value set as 12.500 keeps
     * scale 3 and is not equal by equals to 12.5.
     */
    private BigDecimal lossNumSum;

    private BigDecimal lossAmountSum;

    private BigDecimal fleetFeeSum;

    /**
     * This Yuan variant and fleetFeeSum are set independently, and nothing converts one into the
     * other, so a caller that changes one must update the other itself. The same holds for
     * expectCostSum with expectCostSumYuan, and for transportationCostSum with its string-typed
     * Yuan field.
     */
    private BigDecimal fleetFeeSumYuan;

    private BigDecimal managementFeeSum;

    private BigDecimal transportationCostSum;

    private BigDecimal platformDeductAmount;

    private BigDecimal oVDeductAmount;

    private BigDecimal settlementCharge;

    private String contractId;

    private String goodsId;

    private String lineId;

    private String vehicleUserId;

    private String settlementSubmitTime;

    /**
     * A BigDecimal here but a String in VehicleSettlementAccount, so copying between the two needs
     * an explicit conversion such as toPlainString or new BigDecimal(String).
     */
    private BigDecimal settlementCycle;

    private String vehicleNumber;

    /**
     * Not trimmed on set, whereas VehicleSettlementAccount trims its own settlementStatus. A
     * padded value such as " A " keeps its spaces here and would not equal the trimmed form stored
     * there.
     */
    private String settlementStatus;

    private String requestRole;

    private BigDecimal offlineReceiveAmount;

    private BigDecimal settlementCashAmount;

    private BigDecimal settlementConsumeAmount;

    private String ownerSettlementId;

    private String isOtherConfirm;

    private BigDecimal expectCostSum;

    private String expectSettlementTime;

    private BigDecimal vehicleFeeSum;

    /**
     * The Yuan totals mix types: this one, expectCostSumYuan and fleetFeeSumYuan are BigDecimal,
     * while the transportation, stage-pay and rounding totals are String, so they cannot be summed
     * together without first converting the strings.
     */
    private BigDecimal vehicleMoreSumCostYuan;//超载超限总额元

    private String transportationCostYuan;//公里费总额元

    private BigDecimal expectCostSumYuan;//流水引擎应付运费总额元

    private String stagePayAmountYuan;//提货货款总额元

    /**
     * Reached through getVehicleRoundingAddAmount and setVehicleRoundingAddAmount, so bean tools
     * that go by accessor names see the property vehicleRoundingAddAmount, not the field name;
     * vehicleRoundingCutSumAmount works the same way.
     */
    private String vehicleRoundingAddSumAmount;//车价四舍五入后抬头合计

    private String vehicleRoundingCutSumAmount;//车价四舍五入后抹零合计

    private String transportationCostSumYuan;

    public BigDecimal getFleetFeeSum() {
        return fleetFeeSum;
    }

    public void setFleetFeeSum(BigDecimal fleetFeeSum) {
        this.fleetFeeSum = fleetFeeSum;
    }

    public BigDecimal getFleetFeeSumYuan() {
        return fleetFeeSumYuan;
    }

    public void setFleetFeeSumYuan(BigDecimal fleetFeeSumYuan) {
        this.fleetFeeSumYuan = fleetFeeSumYuan;
    }

    /**
     * Returns the text as stored, so the caller must parse it to a BigDecimal before any
     * arithmetic, and a malformed string then fails with NumberFormatException.
     */
    public String getStagePayAmountYuan() {
        return stagePayAmountYuan;
    }

    public void setStagePayAmountYuan(String stagePayAmountYuan) {
        this.stagePayAmountYuan = stagePayAmountYuan;
    }

    public String getTransportationCostSumYuan() {
        return transportationCostSumYuan;
    }

    public String getTransportationCostYuan() {
        return transportationCostYuan;
    }

    public void setTransportationCostSumYuan(String transportationCostSumYuan) {
        this.transportationCostSumYuan = transportationCostSumYuan;
    }

    public void setTransportationCostYuan(String transportationCostYuan) {
        this.transportationCostYuan = transportationCostYuan;
    }

    public BigDecimal getVehicleMoreSumCostYuan() {
        return vehicleMoreSumCostYuan;
    }

    public void setVehicleMoreSumCostYuan(BigDecimal vehicleMoreSumCostYuan) {
        this.vehicleMoreSumCostYuan = vehicleMoreSumCostYuan;
    }

    public BigDecimal getExpectCostSumYuan() {
        return expectCostSumYuan;
    }

    public void setExpectCostSumYuan(BigDecimal expectCostSumYuan) {
        this.expectCostSumYuan = expectCostSumYuan;
    }

    public String getVehicleRoundingAddAmount() {
        return vehicleRoundingAddSumAmount;
    }

    public void setVehicleRoundingAddAmount(String vehicleRoundingAddSumAmount) {
        this.vehicleRoundingAddSumAmount = vehicleRoundingAddSumAmount;
    }

    public String getVehicleRoundingCutAmount() {
        return vehicleRoundingCutSumAmount;
    }

    public void setVehicleRoundingCutAmount(String vehicleRoundingCutSumAmount) {
        this.vehicleRoundingCutSumAmount = vehicleRoundingCutSumAmount;
    }

    public String getVehicleSettlementId() {
        return vehicleSettlementId;
    }

    public void setVehicleSettlementId(String vehicleSettlementId) {
        // Trims on set, so " VS01 " is stored as "VS01", and null stays null rather than throwing.
        this.vehicleSettlementId = vehicleSettlementId == null ? null : vehicleSettlementId.trim();
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo == null ? null : settlementNo.trim();
    }

    public BigDecimal getLossNumSum() {
        return lossNumSum;
    }

    public void setLossNumSum(BigDecimal lossNumSum) {
        this.lossNumSum = lossNumSum;
    }

    public BigDecimal getLossAmountSum() {
        return lossAmountSum;
    }

    public void setLossAmountSum(BigDecimal lossAmountSum) {
        this.lossAmountSum = lossAmountSum;
    }

    public BigDecimal getManagementFeeSum() {
        return managementFeeSum;
    }

    public void setManagementFeeSum(BigDecimal managementFeeSum) {
        this.managementFeeSum = managementFeeSum;
    }

    public BigDecimal getTransportationCostSum() {
        return transportationCostSum;
    }

    public void setTransportationCostSum(BigDecimal transportationCostSum) {
        this.transportationCostSum = transportationCostSum;
    }

    public BigDecimal getPlatformDeductAmount() {
        return platformDeductAmount;
    }

    public void setPlatformDeductAmount(BigDecimal platformDeductAmount) {
        this.platformDeductAmount = platformDeductAmount;
    }

    /**
     * The accessor names follow the field as written, with a lowercase o right after get and set.
     */
    public BigDecimal getoVDeductAmount() {
        return oVDeductAmount;
    }

    public void setoVDeductAmount(BigDecimal oVDeductAmount) {
        this.oVDeductAmount = oVDeductAmount;
    }

    public BigDecimal getSettlementCharge() {
        return settlementCharge;
    }

    public void setSettlementCharge(BigDecimal settlementCharge) {
        this.settlementCharge = settlementCharge;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId == null ? null : contractId.trim();
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId == null ? null : goodsId.trim();
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }

    public String getVehicleUserId() {
        return vehicleUserId;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId == null ? null : vehicleUserId.trim();
    }

    public String getSettlementSubmitTime() {
        return settlementSubmitTime;
    }

    public void setSettlementSubmitTime(String settlementSubmitTime) {
        // The submit time is trimmed text and is not parsed as a date, so an invalid time string
        // is accepted.
        this.settlementSubmitTime = settlementSubmitTime == null ? null : settlementSubmitTime.trim();
    }

    public BigDecimal getSettlementCycle() {
        return settlementCycle;
    }

    public void setSettlementCycle(BigDecimal settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber == null ? null : vehicleNumber.trim();
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getRequestRole() {
        return requestRole;
    }

    public void setRequestRole(String requestRole) {
        this.requestRole = requestRole;
    }

    public BigDecimal getOfflineReceiveAmount() {
        return offlineReceiveAmount;
    }

    public void setOfflineReceiveAmount(BigDecimal offlineReceiveAmount) {
        this.offlineReceiveAmount = offlineReceiveAmount;
    }


    /**
     * Not trimmed, whereas vehicleSettlementId is, so compare owner settlement ids exactly as they
     * were set.
     */
    public String getOwnerSettlementId() {
        return ownerSettlementId;
    }

    public void setOwnerSettlementId(String ownerSettlementId) {
        this.ownerSettlementId = ownerSettlementId;
    }

    public String getIsOtherConfirm() {
        return isOtherConfirm;
    }

    public void setIsOtherConfirm(String isOtherConfirm) {
        this.isOtherConfirm = isOtherConfirm;
    }

    public BigDecimal getExpectCostSum() {
        return expectCostSum;
    }

    public void setExpectCostSum(BigDecimal expectCostSum) {
        this.expectCostSum = expectCostSum;
    }

    public BigDecimal getVehicleFeeSum() {
        return vehicleFeeSum;
    }

    public void setVehicleFeeSum(BigDecimal vehicleFeeSum) {
        this.vehicleFeeSum = vehicleFeeSum;
    }

    public String getExpectSettlementTime() {
        return expectSettlementTime;
    }

    /**
     * Kept as text and not trimmed, unlike settlementSubmitTime, so leading or trailing spaces
     * survive.
     */
    public void setExpectSettlementTime(String expectSettlementTime) {
        this.expectSettlementTime = expectSettlementTime;
    }

    public BigDecimal getSettlementCashAmount() {
        return settlementCashAmount;
    }

    public void setSettlementCashAmount(BigDecimal settlementCashAmount) {
        // Accepts null and replaces any earlier amount; together with settlementConsumeAmount, it
        // is only stored here and never totalled.
        this.settlementCashAmount = settlementCashAmount;
    }

    public BigDecimal getSettlementConsumeAmount() {
        return settlementConsumeAmount;
    }

    public void setSettlementConsumeAmount(BigDecimal settlementConsumeAmount) {
        this.settlementConsumeAmount = settlementConsumeAmount;
    }
}
