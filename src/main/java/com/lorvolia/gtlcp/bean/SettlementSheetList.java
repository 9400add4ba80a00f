/*
 * Wraps SettlementSheet records in one rows list; setRows stores the reference and getRows returns
 * that same list.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class SettlementSheetList {
    private List<SettlementSheet> rows;

    public List<SettlementSheet> getRows() {
        return rows;
    }

    public void setRows(List<SettlementSheet> rows) {
        this.rows = rows;
    }
}
