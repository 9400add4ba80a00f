/*
 * Holds one vehicle fleet: its id and name, the leader's name and account, a member count, and the
 * members themselves as TeamVehicleInfo entries.
 */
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
    /**
     * The count arrives as text separately from the member list. Nothing here keeps the two in
     * step, so the count need not equal the list's size.
     */
    private String vehicleFleetMemberCount;
    private List<TeamVehicleInfo> vehicleFleetMemberInfoList;

    public String getFleetId() {
        return fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public String getLeaderUserAccount() {
        return leaderUserAccount;
    }

    public String getVehicleFleetMemberCount() {
        return vehicleFleetMemberCount;
    }

    public List<TeamVehicleInfo> getVehicleFleetMemberInfoList() {
        return vehicleFleetMemberInfoList;
    }
}
