package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of waybill batches.
 */
public class BatchList implements Serializable {
    private List<Batch> rows;

    public List<Batch> getRows() {
        return rows;
    }

    public void setRows(List<Batch> rows) {
        this.rows = rows;
    }
}
