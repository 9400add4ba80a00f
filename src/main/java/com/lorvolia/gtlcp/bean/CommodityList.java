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

    public void setCode(String code) {
        this.code = code;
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

    public void setPecialSale(PecialSale pecialSale) {
        this.pecialSale = pecialSale;
    }

    public List<Commodity> getCommoditylist() {
        return commoditylist;
    }

    public void setCommoditylist(List<Commodity> commoditylist) {
        this.commoditylist = commoditylist;
    }
}
