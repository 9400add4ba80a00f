/*
 * Carries one charge record whose fields are all Strings with upper-case, underscore-separated
 * names, read and written through matching getters and setters with no checks or conversions.
 * Unlike OwnerToVehicleCharge and PlatformTOOwnerCharge, the amount here is text rather than an
 * int.
 */
package com.lorvolia.gtlcp.bean;

/**
 * No constructor is declared, so every field is null until its setter runs. Under the JavaBeans
 * rules of java.beans.Introspector, a name whose first two letters are capitals is kept as is, so
 * getCHARGE_ID yields property CHARGE_ID, matching the field; other mappers may apply their own
 * casing.
 */
public class OwnerByVehicle {
	/**
	 * CHAGE_NAME and CHARGE_SROUCE_ID are spelled that way in both the field and its accessors, so
	 * any name-based mapping depends on that exact spelling; rename field and accessors together.
	 */
	private String CHAGE_NAME;	//费用名称
	private String CHARGE_AMOUNT; 	//费用金额
	private String CHARGE_CONDITION;	//计费条件
	private String CHARGE_ID;	//费用id
	private String CHARGE_SOURCE; //费用来源
	private String CHARGE_SOURCE_TYPE; //费用来源类型
	private String CHARGE_SROUCE_ID;	//费用来源编号
	private String CHARGE_TARGET;	//费用去向
	private String CHARGE_TYPE;	//费用类型
	private String CHARGE_TYPE_VALUE;//费用类型名称
	private String CREATE_TIME;	//创建时间
	/**
	 * DEL_FLAG, CREATE_TIME and EXECUTION_TIME are plain text too: nothing here interprets the
	 * flag or parses the times.
	 */
	private String DEL_FLAG;	//删除标记
	private String EXECUTION_TIME;	//计费时间

	public void setCHARGE_TYPE_VALUE(String CHARGE_TYPE_VALUE){
		this.CHARGE_TYPE_VALUE = CHARGE_TYPE_VALUE;
	}
	public String getCHARGE_TYPE_VALUE(){
		return CHARGE_TYPE_VALUE;
	}
    public String getEXECUTION_TIME() {
        return EXECUTION_TIME;
    }

    public void setEXECUTION_TIME(String EXECUTION_TIME) {
        this.EXECUTION_TIME = EXECUTION_TIME;
    }

    public String getCHARGE_SOURCE() {
        return CHARGE_SOURCE;
    }

    public void setCHARGE_SOURCE(String CHARGE_SOURCE) {
        this.CHARGE_SOURCE = CHARGE_SOURCE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getCHARGE_CONDITION() {
        return CHARGE_CONDITION;
    }

    public void setCHARGE_CONDITION(String CHARGE_CONDITION) {
        this.CHARGE_CONDITION = CHARGE_CONDITION;
    }

    public String getCHAGE_NAME() {
        return CHAGE_NAME;
    }

    public void setCHAGE_NAME(String CHAGE_NAME) {
        this.CHAGE_NAME = CHAGE_NAME;
    }

    public String getCHARGE_TARGET() {
        return CHARGE_TARGET;
    }

    public void setCHARGE_TARGET(String CHARGE_TARGET) {
        this.CHARGE_TARGET = CHARGE_TARGET;
    }

    public String getCHARGE_SOURCE_TYPE() {
        return CHARGE_SOURCE_TYPE;
    }

    public void setCHARGE_SOURCE_TYPE(String CHARGE_SOURCE_TYPE) {
        this.CHARGE_SOURCE_TYPE = CHARGE_SOURCE_TYPE;
    }

    public String getCHARGE_ID() {
        return CHARGE_ID;
    }

    public void setCHARGE_ID(String CHARGE_ID) {
        this.CHARGE_ID = CHARGE_ID;
    }

    public String getCHARGE_AMOUNT() {
        return CHARGE_AMOUNT;
    }

    public void setCHARGE_AMOUNT(String CHARGE_AMOUNT) {
        this.CHARGE_AMOUNT = CHARGE_AMOUNT;
    }

    public String getCHARGE_SROUCE_ID() {
        return CHARGE_SROUCE_ID;
    }

    public void setCHARGE_SROUCE_ID(String CHARGE_SROUCE_ID) {
        this.CHARGE_SROUCE_ID = CHARGE_SROUCE_ID;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }

    public String getCHARGE_TYPE() {
        return CHARGE_TYPE;
    }

    public void setCHARGE_TYPE(String CHARGE_TYPE) {
        this.CHARGE_TYPE = CHARGE_TYPE;
    }
}
