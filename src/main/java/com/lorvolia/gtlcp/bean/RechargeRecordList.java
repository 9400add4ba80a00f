/*
 * Holds one page of recharge records as RechargeRecord entries, which are read through the getter
 * only.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recharge records.
 */
public class RechargeRecordList implements Serializable {
    private List<RechargeRecord> rechargeRecordList;

    public List<RechargeRecord> getRechargeRecordList() {
        return rechargeRecordList;
    }
}
