/*
 * Extends the Vehicle type with the details of a vehicle registration record and its picture
 * fields, each held as a String with a plain getter and setter. The class is marked Serializable
 * so that instances can be written with Java serialization.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class EtcVehicle extends Vehicle implements Serializable{

	/**
	 * Every field starts as the empty string rather than null, so a new object reads "" for
	 * anything never set; a setter called with null does store null, after which the getter
	 * returns null.
	 */
	private String vin = "";//车辆标识代号
	private String vehicleBrand = "";//品牌型号
	/**
	 * Numeric facts such as seats, load, masses and axle counts are text, so a value like "5" is
	 * never checked or converted here.
	 */
	private String vehicleSeats = "";//座位数
	private String vehicleTruck = "";//载重量
	private String vehicleFalg = "";//行驶证复印件
	private String useCharacter = "";//运营性质
	/**
	 * registDate and issueDate are stored as given with no date parsing, so their format is
	 * whatever the caller supplies.
	 */
	private String registDate = "";//注册时间
	private String issueDate = "";//发证时间
	private String fileNo = "";//档案编号
	private String totalMass = "";//总质量
	private String maintenanceMass = "";//整备质量
	private String permittedTowWeigh = "";//核定载质量
	private String wheelCount = "";//轮轴数
	private String axleCoun = "";//轴数
	private String certifiVehicleType = "";//车辆证件类型
	/**
	 * One String holds all three dimensions, and the bean does not split or validate it.
	 */
	private String lengthWidthHeight = "";//车辆证件长宽高
	private String ownerName = "";//车主姓名
	/**
	 * The picture fields are plain Strings stored without any check of their content.
	 */
	private String certifiVehiclePic = "";//车辆证件图片
	private String headstockPic = "";//车头正面照片

	public String getVin() {
		return vin;
	}

	/**
	 * Like every setter here, this stores the argument unchanged, with no trimming or validation.
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVehicleBrand() {
		return vehicleBrand;
	}

	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}

	public String getVehicleSeats() {
		return vehicleSeats;
	}

	public void setVehicleSeats(String vehicleSeats) {
		this.vehicleSeats = vehicleSeats;
	}

	public String getVehicleTruck() {
		return vehicleTruck;
	}

	public void setVehicleTruck(String vehicleTruck) {
		this.vehicleTruck = vehicleTruck;
	}

	public String getVehicleFalg() {
		return vehicleFalg;
	}

	public void setVehicleFalg(String vehicleFalg) {
		this.vehicleFalg = vehicleFalg;
	}

	public String getUseCharacter() {
		return useCharacter;
	}

	public void setUseCharacter(String useCharacter) {
		this.useCharacter = useCharacter;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getFileNo() {
		return fileNo;
	}

	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}

	public String getTotalMass() {
		return totalMass;
	}

	public void setTotalMass(String totalMass) {
		this.totalMass = totalMass;
	}

	public String getMaintenanceMass() {
		return maintenanceMass;
	}

	public void setMaintenanceMass(String maintenanceMass) {
		this.maintenanceMass = maintenanceMass;
	}

	public String getPermittedTowWeigh() {
		return permittedTowWeigh;
	}

	public void setPermittedTowWeigh(String permittedTowWeigh) {
		this.permittedTowWeigh = permittedTowWeigh;
	}

	public String getWheelCount() {
		return wheelCount;
	}

	public void setWheelCount(String wheelCount) {
		this.wheelCount = wheelCount;
	}

	public String getAxleCoun() {
		return axleCoun;
	}

	public void setAxleCoun(String axleCoun) {
		this.axleCoun = axleCoun;
	}

	public String getCertifiVehicleType() {
		return certifiVehicleType;
	}

	public void setCertifiVehicleType(String certifiVehicleType) {
		this.certifiVehicleType = certifiVehicleType;
	}

	public String getLengthWidthHeight() {
		return lengthWidthHeight;
	}

	public void setLengthWidthHeight(String lengthWidthHeight) {
		this.lengthWidthHeight = lengthWidthHeight;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getCertifiVehiclePic() {
		return certifiVehiclePic;
	}

	public void setCertifiVehiclePic(String certifiVehiclePic) {
		this.certifiVehiclePic = certifiVehiclePic;
	}

	public String getHeadstockPic() {
		return headstockPic;
	}

	public void setHeadstockPic(String headstockPic) {
		this.headstockPic = headstockPic;
	}
}
