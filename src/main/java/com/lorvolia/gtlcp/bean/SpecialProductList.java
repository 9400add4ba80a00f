package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's promotions (shown in the carousel) and other special sales.
 */
public class SpecialProductList implements Serializable {
    private List<PecialSale> promotionslist;
    private List<PecialSale> otherlist;

    public List<PecialSale> getPromotionslist() {
        return promotionslist;
    }

    public List<PecialSale> getOtherlist() {
        return otherlist;
    }
}
