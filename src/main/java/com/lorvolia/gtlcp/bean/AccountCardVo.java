package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * An account or payment card of the user (cash, consumer, child card).
 */
public class AccountCardVo implements Serializable {
    private String accountId;
    private String balance;
    private String balanceYuan;
    private String useableBalanceYuan;
    private String cardBalance;
    private String parentId;
    private String scardIssuerOrg;
    private String scardNum;
    private String vehicleNum;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceYuan() {
        return balanceYuan;
    }

    public void setBalanceYuan(String balanceYuan) {
        this.balanceYuan = balanceYuan;
    }

    public String getUseableBalanceYuan() {
        return useableBalanceYuan;
    }

    public void setUseableBalanceYuan(String useableBalanceYuan) {
        this.useableBalanceYuan = useableBalanceYuan;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getScardIssuerOrg() {
        return scardIssuerOrg;
    }

    public void setScardIssuerOrg(String scardIssuerOrg) {
        this.scardIssuerOrg = scardIssuerOrg;
    }

    public String getScardNum() {
        return scardNum;
    }

    public void setScardNum(String scardNum) {
        this.scardNum = scardNum;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
