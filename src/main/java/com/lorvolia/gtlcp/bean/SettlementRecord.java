/*
 * Holds one page of settlement card applications, each a SettlementCardApply, the same type that
 * Settlement wraps one at a time.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of settlement card applications.
 */
public class SettlementRecord implements Serializable {
    private List<SettlementCardApply> settlementCardApplyList;

    public List<SettlementCardApply> getSettlementCardApplyList() {
        return settlementCardApplyList;
    }
}
