package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bank cards the user has bound for withdrawals.
 */
public class BankList implements Serializable {
    private List<Bank> bankeList;

    public List<Bank> getBankeList() {
        return bankeList;
    }
}
