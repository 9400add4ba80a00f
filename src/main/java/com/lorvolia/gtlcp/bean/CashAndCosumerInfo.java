/*
 * Pairs two Account objects, one for cash and one for consumer, in a single holder; both start
 * null and the accessors pass them through unchanged.
 */
package com.lorvolia.gtlcp.bean;

public class CashAndCosumerInfo {
    private Account cashAccount;
    private Account consumerAccount;

    public Account getConsumerAccount() {
        return consumerAccount;
    }

    public void setConsumerAccount(Account consumerAccount) {
        this.consumerAccount = consumerAccount;
    }

    public Account getCashAccount() {
        return cashAccount;
    }

    public void setCashAccount(Account cashAccount) {
        this.cashAccount = cashAccount;
    }
}
