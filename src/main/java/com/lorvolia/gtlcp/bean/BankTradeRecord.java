package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of bank trades.
 */
public class BankTradeRecord implements Serializable {
    private List<BankTrade> list;

    public List<BankTrade> getList() {
        return list;
    }

    public void setList(List<BankTrade> list) {
        this.list = list;
    }
}
