package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Merchants near the user and the address their pictures are under.
 */
public class OilMerchantList implements Serializable {
    private String webImageUrl;
    private List<Referrer> referrerList;

    public String getWebImageUrl() {
        return webImageUrl;
    }

    public List<Referrer> getReferrerList() {
        return referrerList;
    }
}
