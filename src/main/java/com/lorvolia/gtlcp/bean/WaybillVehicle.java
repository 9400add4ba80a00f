/*
 * Adds vehicle id, vehicle number and vehicle user id to AbstractWayBill. Only the id setter trims
 * its input.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 车辆信息
 */
public class WaybillVehicle extends AbstractWayBill{
	
	private static final long serialVersionUID = -5876526745680960617L;

    private String vehicleId;
    
    private String vehicleNumber;
    
    private String vehicleUserId;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId == null ? null : vehicleId.trim();
    }

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	/**
	 * Stores the value as given, so surrounding spaces are kept, unlike setVehicleId.
	 */
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getVehicleUserId() {
		return vehicleUserId;
	}

	public void setVehicleUserId(String vehicleUserId) {
		this.vehicleUserId = vehicleUserId;
	}
	

    
}
