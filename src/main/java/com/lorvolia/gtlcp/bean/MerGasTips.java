/*
 * Holds three String values for a gas tip message with plain accessors; none is checked, combined
 * or converted, and each stays null until set.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 我 加油站消息提示对象
 */
public class MerGasTips {

    private String gasInfoNameValue;
    private String gasAmount;
    private String gasUnitValue;

    public String getGasUnitValue() {
        return gasUnitValue;
    }

    public void setGasUnitValue(String gasUnitValue) {
        this.gasUnitValue = gasUnitValue;
    }

    public String getGasInfoNameValue() {
        return gasInfoNameValue;
    }

    public void setGasInfoNameValue(String gasInfoNameValue) {
        this.gasInfoNameValue = gasInfoNameValue;
    }

    /**
     * gasAmount is returned as text, so any arithmetic on it needs parsing first.
     */
    public String getGasAmount() {
        return gasAmount;
    }

    public void setGasAmount(String gasAmount) {
        this.gasAmount = gasAmount;
    }
}
