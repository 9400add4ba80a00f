/*
 * Holds one page of shop merchants as MerchantInfo entries, the Referrer subtype that adds a
 * payment remark.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of shop merchants.
 */
public class MerchantList implements Serializable {
    private List<MerchantInfo> merchantList;

    public List<MerchantInfo> getMerchantList() {
        return merchantList;
    }
}
