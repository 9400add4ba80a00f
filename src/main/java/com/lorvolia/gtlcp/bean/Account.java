package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A cash or consumer account of the user, as the account service sends it.
 */
public class Account implements Serializable {
    private String accountId;
    private String balanceYuan;
    private String isCaptialCollection;

    public String getAccountId() {
        return accountId;
    }

    public String getBalanceYuan() {
        return balanceYuan;
    }

    public String getIsCaptialCollection() {
        return isCaptialCollection;
    }
}
