/*
 * Holds one bank card record: card number, owning account, issuing bank, card type and status.
 * Unlike the AbcEtcRecord setters, these setters store strings without trimming, so stray
 * whitespace is kept.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class Bank implements Serializable {
    private String bankCardNum;//银行卡号

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCreateBank() {
        return createBank;
    }

    public void setCreateBank(String createBank) {
        this.createBank = createBank;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The fields are declared after their accessors, which Java allows; the order has no effect on
     * how they are read or written.
     */
    private String accountId;//账户名称
    private String createBank;//发卡行
    private String bankNum;//卡类型
    private String status;//卡状态
}
