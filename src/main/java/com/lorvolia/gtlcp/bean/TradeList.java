package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an account statement.
 */
public class TradeList implements Serializable {
    private List<Trade> accountStatementList;

    public List<Trade> getAccountStatementList() {
        return accountStatementList;
    }
}
