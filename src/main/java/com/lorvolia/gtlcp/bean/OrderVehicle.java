package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's vehicles that can take an order.
 */
public class OrderVehicle implements Serializable {
    private List<VehicleTransInfo> rows;

    public List<VehicleTransInfo> getRows() {
        return rows;
    }

    public void setRows(List<VehicleTransInfo> rows) {
        this.rows = rows;
    }
}
