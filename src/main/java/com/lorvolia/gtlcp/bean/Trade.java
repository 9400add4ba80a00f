/*
 * Holds one account statement entry: the operation type, its time as text, remarks, and three
 * amounts in yuan.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * One entry of an account statement.
 */
public class Trade implements Serializable {
    private String operateType;
    private String operateTimeStr;
    private String remarks;
    /**
     * The amount, the frozen amount and the current balance are all text already in yuan. Any
     * arithmetic on them needs parsing first, and nothing here checks that they agree.
     */
    private String amountYuan;
    private String freezeAmountYuan;
    private String currentBalanceYuan;

    public String getOperateType() {
        return operateType;
    }

    public String getOperateTimeStr() {
        return operateTimeStr;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAmountYuan() {
        return amountYuan;
    }

    public String getFreezeAmountYuan() {
        return freezeAmountYuan;
    }

    public String getCurrentBalanceYuan() {
        return currentBalanceYuan;
    }
}
