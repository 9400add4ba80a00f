package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The commodities of a special sale.
 */
public class CommodityList implements Serializable {
    private String code;
    private String message;
    private PecialSale pecialSale;
    private List<Commodity> commoditylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PecialSale getPecialSale() {
        return pecialSale;
    }

    public List<Commodity> getCommoditylist() {
        return commoditylist;
    }
}
