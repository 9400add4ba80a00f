package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A goods source offered to a fleet.
 */
public class VehicleTeamGood implements Serializable {
    private String goodsSrcName;
    private String fleetSumCostYuan;
    private Map<String,Object> goodsSrcInfo;

    public String getGoodsSrcName() {
        return goodsSrcName;
    }

    public void setGoodsSrcName(String goodsSrcName) {
        this.goodsSrcName = goodsSrcName;
    }

    public String getFleetSumCostYuan() {
        return fleetSumCostYuan;
    }

    public void setFleetSumCostYuan(String fleetSumCostYuan) {
        this.fleetSumCostYuan = fleetSumCostYuan;
    }

    public Map<String,Object> getGoodsSrcInfo() {
        return goodsSrcInfo;
    }

    public void setGoodsSrcInfo(Map<String,Object> goodsSrcInfo) {
        this.goodsSrcInfo = goodsSrcInfo;
    }
}
