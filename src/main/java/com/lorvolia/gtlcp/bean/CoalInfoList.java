/*
 * Holds rows of CoalInfo records, returning the list as set, and it is null until assigned.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class CoalInfoList {
    List<CoalInfo> rows;

    public List<CoalInfo> getRows() {
        return rows;
    }

    public void setRows(List<CoalInfo> rows) {
        this.rows = rows;
    }
}
