package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * One entry of an account statement.
 */
public class Trade implements Serializable {
    private String operateType;
    private String operateTimeStr;
    private String remarks;
    private String amountYuan;
    private String freezeAmountYuan;
    private String currentBalanceYuan;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateTimeStr() {
        return operateTimeStr;
    }

    public void setOperateTimeStr(String operateTimeStr) {
        this.operateTimeStr = operateTimeStr;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAmountYuan() {
        return amountYuan;
    }

    public void setAmountYuan(String amountYuan) {
        this.amountYuan = amountYuan;
    }

    public String getFreezeAmountYuan() {
        return freezeAmountYuan;
    }

    public void setFreezeAmountYuan(String freezeAmountYuan) {
        this.freezeAmountYuan = freezeAmountYuan;
    }

    public String getCurrentBalanceYuan() {
        return currentBalanceYuan;
    }

    public void setCurrentBalanceYuan(String currentBalanceYuan) {
        this.currentBalanceYuan = currentBalanceYuan;
    }
}
