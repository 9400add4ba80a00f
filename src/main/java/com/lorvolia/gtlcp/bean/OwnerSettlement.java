package com.lorvolia.gtlcp.bean;

public class OwnerSettlement {
	/**
	 * The field has the same name as its type. Where either could be meant, Java reads the name as
	 * the field.
	 */
	private vehicleSettlementAccount vehicleSettlementAccount;

	public vehicleSettlementAccount getVehicleSettlementAccount() {
		return vehicleSettlementAccount;
	}

	public void setVehicleSettlementAccount(vehicleSettlementAccount vehicleSettlementAccount) {
		this.vehicleSettlementAccount = vehicleSettlementAccount;
	}


}
