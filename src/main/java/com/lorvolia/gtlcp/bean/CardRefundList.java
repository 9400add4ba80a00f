/*
 * Wraps the list of card refund records; the getter returns the stored list itself, which is null
 * until set.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class CardRefundList {

    /**
     * 交易信息
     */
    private List<CardRefund> tradeList;

    public List<CardRefund> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<CardRefund> tradeList) {
        this.tradeList = tradeList;
    }
}
