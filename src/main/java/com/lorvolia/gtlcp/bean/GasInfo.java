/*
 * Carries a merchant id with a tip code and its message. tipType stays a String, so callers
 * compare it as text, and nothing here keeps the code and the message consistent.
 */
package com.lorvolia.gtlcp.bean;

public class GasInfo {
    private String merchantId;//商户编号
    private String tipType;//0：正常 1：提醒未缴金额 2：不可加油 3：谨防充值诈骗
    private String tipMessage;//提醒的内容

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
