package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The merchant a scanned code belongs to.
 */
public class MerchantInfoList implements Serializable {
    private MerchantInfo merchantInfo;

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }
}
