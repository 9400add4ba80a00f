/*
 * Groups one member's accounts into three kinds: two card lists, a single cash account and a
 * single consumer account, and a list of child accounts, all typed AccountCardVo. The setters keep
 * each list by reference, so later changes to a list passed in show up here.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class AccountInfo {
    private List<AccountCardVo> ghCardList;

    public List<AccountCardVo> getGhCardList() {
        return ghCardList;
    }

    public void setGhCardList(List<AccountCardVo> ghCardList) {
        this.ghCardList = ghCardList;
    }

    public List<AccountCardVo> getTlCardList() {
        return tlCardList;
    }

    public void setTlCardList(List<AccountCardVo> tlCardList) {
        this.tlCardList = tlCardList;
    }

    /**
     * These fields are declared after the first accessors; Java allows that, and the declaration
     * order has no effect on the accessors.
     */
    private List<AccountCardVo> tlCardList;
    private AccountCardVo cashAccount;
    private AccountCardVo consumerAccount;
    private List<AccountCardVo> childAccountList;

    public AccountCardVo getCashAccount() {
        return cashAccount;
    }

    public void setCashAccount(AccountCardVo cashAccount) {
        this.cashAccount = cashAccount;
    }

    public AccountCardVo getConsumerAccount() {
        return consumerAccount;
    }

    public void setConsumerAccount(AccountCardVo consumerAccount) {
        this.consumerAccount = consumerAccount;
    }

    public List<AccountCardVo> getChildAccountList() {
        return childAccountList;
    }

    public void setChildAccountList(List<AccountCardVo> childAccountList) {
        this.childAccountList = childAccountList;
    }
}
