/*
 * Carries a goods settlement configuration as strings: loss range, cycle, rule, types, priorities,
 * offline payer, petrol and gas amounts, and vehicle rounding settings. Six Value companions hold
 * text for some of those codes and are set separately, never derived from the codes here. Their
 * getters replace a null with an empty string and store it, so reading one changes the field. The
 * rounding pair is exposed only through upper-case accessor names.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class GoodsSettlementCfg implements Serializable {

    /**
     * Every setting, including ranges and amounts, is kept as text; nothing here parses, checks or
     * converts it.
     */
    private String lossRange;
    private String settlementCycle;
    private String isOtherConfirm;
    private String consumeSettlementType;
    private String settlementRule;
    private String vehiclePriority;
    private String settlementType;
    private String ownerPriority;
    private String offlineSettlementPayer;
    private String lossDeductType;
    private String petrolAmount;

    private String gasAmount;
    private String gasConsumeSettlementPr;
    private String consumeSettlementPr;

    /**
     * Display companions for the code fields of the same base name; nothing here keeps a code and
     * its companion consistent.
     */
    private String settlementTypeValue;
    private String settlementRuleValue;
    private String vehiclePriorityValue;

    private String ownerPriorityValue;
    private String offlineSettlementPayerValue;
    private String lossDeductTypeValue;

    private String vehicleRoundingAmount;
    private String vehicleRoundingType;

    /**
     * Introspector keeps a property name whose first two letters are capitals unchanged, so this
     * pair defines the bean property VEHICLE_ROUNDING_TYPE rather than vehicleRoundingType.
     */
    public String getVEHICLE_ROUNDING_TYPE() {
        return vehicleRoundingType;
    }

    public void setVEHICLE_ROUNDING_TYPE(String vehicleRoundingType) {
        this.vehicleRoundingType = vehicleRoundingType;
    }

    /**
     * Also an upper-case accessor, giving the bean property VEHICLE_ROUNDING_AMOUNT; the amount is
     * text like the other amounts.
     */
    public String getVEHICLE_ROUNDING_AMOUNT() {
        return vehicleRoundingAmount;
    }

    public void setVEHICLE_ROUNDING_AMOUNT(String vehicleRoundingAmount) {
        this.vehicleRoundingAmount = vehicleRoundingAmount;
    }

    public String getLossRange() {
        return lossRange;
    }

    public void setLossRange(String lossRange) {
        this.lossRange = lossRange;
    }

    public String getSettlementCycle() {
        return settlementCycle;
    }

    public void setSettlementCycle(String settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getIsOtherConfirm() {
        return isOtherConfirm;
    }

    public void setIsOtherConfirm(String isOtherConfirm) {
        this.isOtherConfirm = isOtherConfirm;
    }
    public String getConsumeSettlementType() {
        return consumeSettlementType;
    }

    public void setConsumeSettlementType(String consumeSettlementType) {
        this.consumeSettlementType = consumeSettlementType;
    }

    public String getSettlementRule() {
        return settlementRule;
    }

    public void setSettlementRule(String settlementRule) {
        this.settlementRule = settlementRule;
    }

    public String getVehiclePriority() {
        return vehiclePriority;
    }

    public void setVehiclePriority(String vehiclePriority) {
        this.vehiclePriority = vehiclePriority;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }


    public String getOwnerPriority() {
        return ownerPriority;
    }

    public void setOwnerPriority(String ownerPriority) {
        this.ownerPriority = ownerPriority;
    }

    public String getOfflineSettlementPayer() {
        return offlineSettlementPayer;
    }

    public void setOfflineSettlementPayer(String offlineSettlementPayer) {
        this.offlineSettlementPayer = offlineSettlementPayer;
    }

    public String getLossDeductType() {
        return lossDeductType;
    }

    public void setLossDeductType(String lossDeductType) {
        this.lossDeductType = lossDeductType;
    }


    /**
     * Petrol and gas amounts are strings, so callers must parse them and decide on units
     * themselves.
     */
    public String getPetrolAmount() {
        return petrolAmount;
    }

    public void setPetrolAmount(String petrolAmount) {
        this.petrolAmount = petrolAmount;
    }

    public String getGasAmount() {
        return gasAmount;
    }

    public void setGasAmount(String gasAmount) {
        this.gasAmount = gasAmount;
    }

    public String getGasConsumeSettlementPr() {
        return gasConsumeSettlementPr;
    }

    public void setGasConsumeSettlementPr(String gasConsumeSettlementPr) {
        this.gasConsumeSettlementPr = gasConsumeSettlementPr;
    }

    public String getConsumeSettlementPr() {
        return consumeSettlementPr;
    }

    public void setConsumeSettlementPr(String consumeSettlementPr) {
        this.consumeSettlementPr = consumeSettlementPr;
    }

    /**
     * Lazily replaces null with an empty string and writes it back, so this getter has a side
     * effect. A later set to null makes the field null again until the next read.
     */
    public String getVehiclePriorityValue() {
        if (vehiclePriorityValue == null) {
            vehiclePriorityValue = "";
        }
        return vehiclePriorityValue;
    }

    public void setVehiclePriorityValue(String vehiclePriorityValue) {
        this.vehiclePriorityValue = vehiclePriorityValue;
    }

    /**
     * Applies the same null-to-empty write-back as getVehiclePriorityValue.
     */
    public String getSettlementTypeValue() {
        if (settlementTypeValue == null) {
            settlementTypeValue = "";
        }

        return settlementTypeValue;
    }

    public void setSettlementTypeValue(String settlementTypeValue) {
        this.settlementTypeValue = settlementTypeValue;
    }

    /**
     * Applies the same null-to-empty write-back, so a rule text never read stays null in the
     * field.
     */
    public String getSettlementRuleValue() {
        if (settlementRuleValue == null) {
            settlementRuleValue = "";
        }
        return settlementRuleValue;
    }

    public void setSettlementRuleValue(String settlementRuleValue) {
        this.settlementRuleValue = settlementRuleValue;
    }

    /**
     * Applies the same lazy null-to-empty write-back as the other Value getters.
     */
    public String getOwnerPriorityValue() {
        if (ownerPriorityValue == null) {
            ownerPriorityValue = "";
        }
        return ownerPriorityValue;
    }

    public void setOwnerPriorityValue(String ownerPriorityValue) {
        this.ownerPriorityValue = ownerPriorityValue;
    }

    /**
     * Applies the same rule: the first read of a null payer text stores and returns an empty
     * string.
     */
    public String getOfflineSettlementPayerValue() {
        if (offlineSettlementPayerValue == null) {
            offlineSettlementPayerValue = "";
        }
        return offlineSettlementPayerValue;
    }

    public void setOfflineSettlementPayerValue(String offlineSettlementPayerValue) {
        this.offlineSettlementPayerValue = offlineSettlementPayerValue;
    }

    /**
     * Applies the same rule: a null deduction text is replaced by an empty string on read and
     * kept.
     */
    public String getLossDeductTypeValue() {
        if (lossDeductTypeValue == null) {
            lossDeductTypeValue = "";
        }
        return lossDeductTypeValue;
    }

    public void setLossDeductTypeValue(String lossDeductTypeValue) {
        this.lossDeductTypeValue = lossDeductTypeValue;
    }
}
