package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The refund of a shop order.
 */
public class RefundInfo implements Serializable {
    private Refund refund;

    public Refund getRefund() {
        return refund;
    }
}
