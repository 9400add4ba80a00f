/*
 * Holds one page of reservations as OrderBillInfo entries. setList replaces the whole page rather
 * than appending to it.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of reservations.
 */
public class OrderBillList implements Serializable {
    private List<OrderBillInfo> list;

    public List<OrderBillInfo> getList() {
        return list;
    }

    public void setList(List<OrderBillInfo> list) {
        this.list = list;
    }
}
