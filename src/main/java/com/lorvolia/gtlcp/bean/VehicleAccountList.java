/*
 * Lists vehicles with their accounts so one can be chosen for a settlement card. Each
 * VehicleAccount gives the account id, the plate number and information on the card issuer.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicles with their accounts, to choose one for a settlement card.
 */
public class VehicleAccountList implements Serializable {
    private List<VehicleAccount> vehicleAccount;

    public List<VehicleAccount> getVehicleAccount() {
        return vehicleAccount;
    }

    /**
     * A read-only entry: none of its three fields has a setter, so a VehicleAccount made with new
     * returns null from every getter.
     */
    public static class VehicleAccount implements Serializable {
        private String accountId;
        private String vehicleNum;
        private String scardIssuerOrgInfo;

        public String getAccountId() {
            return accountId;
        }

        public String getVehicleNum() {
            return vehicleNum;
        }

        public String getScardIssuerOrgInfo() {
            return scardIssuerOrgInfo;
        }
    }
}
