package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A vehicle fleet (queue) and its members.
 */
public class VehicleFleetInfo implements Serializable {
    private String fleetId;
    private String fleetName;
    private String leaderUserName;
    private String leaderUserAccount;
    private String vehicleFleetMemberCount;
    private List<TeamVehicleInfo> vehicleFleetMemberInfoList;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }

    public String getLeaderUserAccount() {
        return leaderUserAccount;
    }

    public void setLeaderUserAccount(String leaderUserAccount) {
        this.leaderUserAccount = leaderUserAccount;
    }

    public String getVehicleFleetMemberCount() {
        return vehicleFleetMemberCount;
    }

    public void setVehicleFleetMemberCount(String vehicleFleetMemberCount) {
        this.vehicleFleetMemberCount = vehicleFleetMemberCount;
    }

    public List<TeamVehicleInfo> getVehicleFleetMemberInfoList() {
        return vehicleFleetMemberInfoList;
    }

    public void setVehicleFleetMemberInfoList(List<TeamVehicleInfo> vehicleFleetMemberInfoList) {
        this.vehicleFleetMemberInfoList = vehicleFleetMemberInfoList;
    }
}
