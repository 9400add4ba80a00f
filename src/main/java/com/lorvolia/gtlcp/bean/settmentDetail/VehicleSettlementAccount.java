/*
 * Serializable record of one account's share of a vehicle settlement. It links an account to its
 * settlement and holds the amount, status, timing, cycle, account type and offline payer, all as
 * strings. Setters for the account-record id, the settlement id, the account id, the status and
 * the settlement time trim their argument and keep null as null; the others store it unchanged.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;

/**
 * @Description: 车方流水结算账户
 */
public class VehicleSettlementAccount implements Serializable{
    private String vehicleSettlementAccountId;

    private String vehicleSettlementId;

    private String accountId;

    /**
     * The amount is text, so no numeric check happens, and "100.50" and "100.5" compare unequal as
     * strings though they are equal as numbers.
     */
    private String amount;

    private String settlementStatus;

    private String settlementTime;

    private String expectSettlementTime;

    private String settlementCycle;

    private String accountType;

    private String offlineSettlementPayer;

    public String getVehicleSettlementAccountId() {
        return vehicleSettlementAccountId;
    }

    public void setVehicleSettlementAccountId(String vehicleSettlementAccountId) {
        this.vehicleSettlementAccountId = vehicleSettlementAccountId == null ? null : vehicleSettlementAccountId.trim();
    }

    public String getVehicleSettlementId() {
        return vehicleSettlementId;
    }

    /**
     * Trimmed like VehicleSettlement.setVehicleSettlementId, so a value padded with spaces on
     * either side is stored in the same form in both beans.
     */
    public void setVehicleSettlementId(String vehicleSettlementId) {
        this.vehicleSettlementId = vehicleSettlementId == null ? null : vehicleSettlementId.trim();
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId == null ? null : accountId.trim();
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus == null ? null : settlementStatus.trim();
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime == null ? null : settlementTime.trim();
    }

    public String getExpectSettlementTime() {
        return expectSettlementTime;
    }

    /**
     * Not trimmed, unlike settlementTime, so padding in an expected time is kept.
     */
    public void setExpectSettlementTime(String expectSettlementTime) {
        this.expectSettlementTime = expectSettlementTime;
    }

    public void setSettlementCycle(String settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getSettlementCycle() {
        return settlementCycle;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getOfflineSettlementPayer() {
        return offlineSettlementPayer;
    }

    public void setOfflineSettlementPayer(String offlineSettlementPayer) {
        this.offlineSettlementPayer = offlineSettlementPayer;
    }
}
