/*
 * Wraps a single VehicleSettlementAccount behind a getter and setter; the reference is stored and
 * returned as is and stays null until set.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.bean.settmentDetail.VehicleSettlementAccount;

public class OwnerSettlement {
	private VehicleSettlementAccount vehicleSettlementAccount;

	public VehicleSettlementAccount getVehicleSettlementAccount() {
		return vehicleSettlementAccount;
	}

	public void setVehicleSettlementAccount(VehicleSettlementAccount vehicleSettlementAccount) {
		this.vehicleSettlementAccount = vehicleSettlementAccount;
	}


}
