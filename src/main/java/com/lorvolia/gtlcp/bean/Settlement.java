package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The settlement card application being processed.
 */
public class Settlement implements Serializable {
    private SettlementCardApply settlementCardApply;

    public SettlementCardApply getSettlementCardApply() {
        return settlementCardApply;
    }
}
