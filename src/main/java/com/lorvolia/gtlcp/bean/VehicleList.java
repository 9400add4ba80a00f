/*
 * Holds a list of Vehicle rows that stays null until setRows is called and is returned as that
 * same instance.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class VehicleList {
    private List<Vehicle> rows;

    public List<Vehicle> getRows() {
        return rows;
    }

    public void setRows(List<Vehicle> rows) {
        this.rows = rows;
    }
}
