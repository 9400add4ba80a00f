/*
 * Response wrapper that exposes one AccountInfo under the property name allAccountInfo.
 */
package com.lorvolia.gtlcp.bean;

public class AccountInfoResp {
    private AccountInfo allAccountInfo;//所有卡类型的list 和卡账户详情

    public AccountInfo getAllAccountInfo() {
        return allAccountInfo;
    }

    public void setAllAccountInfo(AccountInfo allAccountInfo) {
        this.allAccountInfo = allAccountInfo;
    }
}
