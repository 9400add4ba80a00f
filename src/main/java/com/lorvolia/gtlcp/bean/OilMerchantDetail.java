/*
 * Pairs a merchant, given as MerchantInfo with its payment remark, with the list of its gas prices
 * as MerGasTips entries.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant with its gas prices.
 */
public class OilMerchantDetail implements Serializable {
    private MerchantInfo merchantInfo;
    private List<MerGasTips> merGasInfo;

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public List<MerGasTips> getMerGasInfo() {
        return merGasInfo;
    }
}
