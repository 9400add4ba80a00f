/*
 * Holds a goods source offered to a fleet: its name, the fleet's total cost in yuan as text, and
 * the source's details as a loose key-value map.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A goods source offered to a fleet.
 */
public class VehicleTeamGood implements Serializable {
    private String goodsSrcName;
    private String fleetSumCostYuan;
    /**
     * The map's values are plain Objects, so callers must check and cast each one themselves.
     */
    private Map<String,Object> goodsSrcInfo;

    public String getGoodsSrcName() {
        return goodsSrcName;
    }

    public String getFleetSumCostYuan() {
        return fleetSumCostYuan;
    }

    public Map<String,Object> getGoodsSrcInfo() {
        return goodsSrcInfo;
    }
}
