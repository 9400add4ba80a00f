/*
 * Holds one recharge record as a mutable bean: request number, order id, account, amount, trade
 * time text and remarks, each read and written through a getter and setter pair with no checks.
 */
package com.lorvolia.gtlcp.bean;

import java.math.BigDecimal;

public class QiyeRechargeMode {
    private  String requestNum;
    private  String orderId;
    private  String userAccount;
    /**
     * BigDecimal keeps the decimal amount exact; it stays null until set.
     */
    private BigDecimal tradeMoneyYuan;
    private  String tradeTimeStr;
    private  String remarks;

    public String getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(String requestNum) {
        this.requestNum = requestNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public BigDecimal getTradeMoneyYuan() {
        return tradeMoneyYuan;
    }

    public void setTradeMoneyYuan(BigDecimal tradeMoneyYuan) {
        this.tradeMoneyYuan = tradeMoneyYuan;
    }

    /**
     * The accessors are named for tradeTime but read and write the field tradeTimeStr, so code
     * that maps by getter name and code that maps by field name see different keys.
     */
    public String getTradeTime() {
        return tradeTimeStr;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTimeStr = tradeTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
