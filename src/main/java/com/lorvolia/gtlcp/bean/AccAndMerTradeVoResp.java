/*
 * Carries a list of AccAndMerTrade; the list is kept and returned by reference.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class AccAndMerTradeVoResp {
    private List<AccAndMerTrade> list;

    public List<AccAndMerTrade> getList() {
        return list;
    }

    public void setList(List<AccAndMerTrade> list) {
        this.list = list;
    }
}
