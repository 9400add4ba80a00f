/*
 * Holds one charge record: its name, status, amount, source, target and type, when it takes effect
 * and ends, and which fleet, goods source, operator and vehicle attributes it concerns. Every
 * field except the int chargeAmount is a String. Each field has a plain getter and setter with no
 * validation, so values pass through exactly as set. PlatformTOOwnerCharge declares the same field
 * names and types, but the two share no supertype, so data moves between them only by copying
 * field by field.
 */
package com.lorvolia.gtlcp.bean;

/**
 * With no constructor declared, a new instance has every String field null and chargeAmount at 0.
 */
public class OwnerToVehicleCharge {
	private String chageName;//费用名称
	/**
	 * charegeStatus, chargeSource, chargeTarget and chargeType each pair a code with a ...Value
	 * field holding its name. Nothing here looks one up from the other, so changing a code leaves
	 * the old name in place until that is set too.
	 */
	private String  charegeStatus;//费用状态
	private String charegeStatusValue;//费用状态名称
	/**
	 * chargeAmount is an int and chargeAmountYuan is text. Neither setter updates the other, so
	 * the two can disagree, and callers that fill one must fill the other. An unset chargeAmount
	 * reads 0, the same as a real zero, and it cannot hold values beyond the int range of about
	 * 2.1 billion.
	 */
	private int chargeAmount;//费用金额
	private String chargeAmountYuan;
	private String chargeId;//费用id
	/**
	 * The charging condition is kept as free text; nothing here evaluates it.
	 */
	private String chargeRequire;//计费条件
	private String chargeSource;//费用来源编码
	private String chargeSourceValue;//费用来源名称
	private String chargeTarget;//费用去向类型编码
	private String chargeTargetValue;//费用去向类型名称
	private String chargeType;//费用类型编码
	private String chargeTypeValue;//费用类型名称
	private String createTime;//创建时间
	/**
	 * delFlag and delTime are independent: setting the flag does not stamp delTime, and neither
	 * value is checked.
	 */
	private String delFlag;//删除标记
	private String delTime;	//删除时间
	/**
	 * Both dates are stored as given. No format is enforced and nothing checks that the end comes
	 * after the start, so comparing them requires parsing first.
	 */
	private String executionEndTime;//计费失效日期
	private String executionTime;	//计费生效日期
	private String fleetId;	//车队id
	private String fleetName;	// 车队名称
	private String goodsSrcId;//货源信息id
	/**
	 * The operator's account, id and name are separate and unlinked; each must be set on its own.
	 */
	private String opeatePersonAccount;//操作人账号
	private String opeatePersonId; //操作人id
	private String opeatePersonName; //操作人姓名
	/**
	 * vehicleCapacity, vehicleLength and vehicleType each come with a ...Value companion,
	 * following the code and name pairing of the charge fields above; as with those, nothing keeps
	 * a pair consistent.
	 */
	private String vehicleCapacity;
	private String vehicleCapacityValue;
	private String vehicleLength;
	private String vehicleLengthValue;
	private String vehicleType;
	private String vehicleTypeValue;
    /**
     * The accessor names keep the field spellings chageName and charegeStatus, so those are the
     * bean property names that any getter-based mapping sees.
     */
    public void setChageName(String chageName){
        this.chageName = chageName;
    }
    public String getChageName(){
        return chageName;
    }
    public void setCharegeStatus(String charegeStatus){
        this.charegeStatus = charegeStatus;
    }
    public String getCharegeStatus(){
        return charegeStatus;
    }
    public void setCharegeStatusValue(String charegeStatusValue){
        this.charegeStatusValue = charegeStatusValue;
    }
    public String getCharegeStatusValue(){
        return charegeStatusValue;
    }
    /**
     * Stores the int exactly as given and leaves chargeAmountYuan untouched, so a later read of
     * the text still returns whatever was set before.
     */
    public void setChargeAmount(int chargeAmount){
        this.chargeAmount = chargeAmount;
    }
    public int getChargeAmount(){
        return chargeAmount;
    }
    /**
     * Accepts any text, including null or a non-number; no conversion into chargeAmount takes
     * place.
     */
    public void setChargeAmountYuan(String chargeAmountYuan){
        this.chargeAmountYuan = chargeAmountYuan;
    }
    public String getChargeAmountYuan(){
        return chargeAmountYuan;
    }
    public void setChargeId(String chargeId){
        this.chargeId = chargeId;
    }
    public String getChargeId(){
        return chargeId;
    }
    public void setChargeRequire(String chargeRequire){
        this.chargeRequire = chargeRequire;
    }
    public String getChargeRequire(){
        return chargeRequire;
    }
    public void setChargeSource(String chargeSource){
        this.chargeSource = chargeSource;
    }
    public String getChargeSource(){
        return chargeSource;
    }
    public void setChargeSourceValue(String chargeSourceValue){
        this.chargeSourceValue = chargeSourceValue;
    }
    public String getChargeSourceValue(){
        return chargeSourceValue;
    }
    public void setChargeTarget(String chargeTarget){
        this.chargeTarget = chargeTarget;
    }
    public String getChargeTarget(){
        return chargeTarget;
    }
    public void setChargeTargetValue(String chargeTargetValue){
        this.chargeTargetValue = chargeTargetValue;
    }
    public String getChargeTargetValue(){
        return chargeTargetValue;
    }
    public void setChargeType(String chargeType){
        this.chargeType = chargeType;
    }
    public String getChargeType(){
        return chargeType;
    }
    public void setChargeTypeValue(String chargeTypeValue){
        this.chargeTypeValue = chargeTypeValue;
    }
    public String getChargeTypeValue(){
        return chargeTypeValue;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return createTime;
    }
    public void setDelFlag(String delFlag){
        this.delFlag = delFlag;
    }
    public String getDelFlag(){
        return delFlag;
    }
    public void setDelTime(String delTime){
        this.delTime = delTime;
    }
    public String getDelTime(){
        return delTime;
    }
    public void setExecutionEndTime(String executionEndTime){
        this.executionEndTime = executionEndTime;
    }
    public String getExecutionEndTime(){
        return executionEndTime;
    }
    public void setExecutionTime(String executionTime){
        this.executionTime = executionTime;
    }
    public String getExecutionTime(){
        return executionTime;
    }
    public void setFleetId(String fleetId){
        this.fleetId = fleetId;
    }
    public String getFleetId(){
        return fleetId;
    }
    public void setFleetName(String fleetName){
        this.fleetName = fleetName;
    }
    public String getFleetName(){
        return fleetName;
    }
    public void setGoodsSrcId(String goodsSrcId){
        this.goodsSrcId = goodsSrcId;
    }
    public String getGoodsSrcId(){
        return goodsSrcId;
    }
    public void setOpeatePersonAccount(String opeatePersonAccount){
        this.opeatePersonAccount = opeatePersonAccount;
    }
    public String getOpeatePersonAccount(){
        return opeatePersonAccount;
    }
    public void setOpeatePersonId(String opeatePersonId){
        this.opeatePersonId = opeatePersonId;
    }
    public String getOpeatePersonId(){
        return opeatePersonId;
    }
    public void setOpeatePersonName(String opeatePersonName){
        this.opeatePersonName = opeatePersonName;
    }
    public String getOpeatePersonName(){
        return opeatePersonName;
    }
    public void setVehicleCapacity(String vehicleCapacity){
        this.vehicleCapacity = vehicleCapacity;
    }
    public String getVehicleCapacity(){
        return vehicleCapacity;
    }
    public void setVehicleCapacityValue(String vehicleCapacityValue){
        this.vehicleCapacityValue = vehicleCapacityValue;
    }
    public String getVehicleCapacityValue(){
        return vehicleCapacityValue;
    }
    public void setVehicleLength(String vehicleLength){
        this.vehicleLength = vehicleLength;
    }
    public String getVehicleLength(){
        return vehicleLength;
    }
    public void setVehicleLengthValue(String vehicleLengthValue){
        this.vehicleLengthValue = vehicleLengthValue;
    }
    public String getVehicleLengthValue(){
        return vehicleLengthValue;
    }
    public void setVehicleType(String vehicleType){
        this.vehicleType = vehicleType;
    }
    public String getVehicleType(){
        return vehicleType;
    }
    public void setVehicleTypeValue(String vehicleTypeValue){
        this.vehicleTypeValue = vehicleTypeValue;
    }
    public String getVehicleTypeValue(){
        return vehicleTypeValue;
    }
}
