package com.lorvolia.gtlcp.bean;

/**
 * A merchant as the merchant detail answers give it: a Referrer with the remark its payments
 * carry.
 */
public class MerchantInfo extends Referrer {
    private String payRemark;

    public String getPayRemark() {
        return payRemark;
    }
}
