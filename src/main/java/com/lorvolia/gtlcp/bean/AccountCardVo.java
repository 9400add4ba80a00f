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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceYuan() {
        return balanceYuan;
    }

    public String getUseableBalanceYuan() {
        return useableBalanceYuan;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public String getParentId() {
        return parentId;
    }

    public String getScardIssuerOrg() {
        return scardIssuerOrg;
    }

    public String getScardNum() {
        return scardNum;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }
}
