/*
 * Holds one bid price record entirely as strings, with one setter and getter per field that store
 * and return the value as given, so null, empty or malformed values pass through unchecked. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * renaming a field makes older serialized copies unreadable.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class  BidPriceInfo implements Serializable{
		/**
		 * The coal info beans use the same field name, but nothing here ties the values together.
		 */
		private String coalId;
	private String createTime;
	/**
	 * Any string is accepted, and this class gives no meaning to its values.
	 */
	private String delFlag;
	private String opearateId;
	private String operateName;
	private String preicePropreTime;
	/**
	 * The amount is held as text, so comparing two amounts as strings orders them by character:
	 * "90" sorts after "100".
	 */
	private String priceAmount;
	private String priceId;
	private String priceRunTime;
	/**
	 * priceType and priceTypeValue are set by separate calls and nothing keeps them in step; the
	 * same holds for ticketType and ticketTypeValue.
	 */
	private String priceType;
	private String priceTypeValue;
	private String runStatus;
	private String runType;
	private String ticketType;
	private String ticketTypeValue;
	public void setCoalId(String coalId){
this.coalId = coalId;
}
public String getCoalId(){
return this.coalId;
}
public void setCreateTime(String createTime){
this.createTime = createTime;
}
public String getCreateTime(){
return this.createTime;
}
public void setDelFlag(String delFlag){
this.delFlag = delFlag;
}
public String getDelFlag(){
return this.delFlag;
}
public void setOpearateId(String opearateId){
this.opearateId = opearateId;
}
public String getOpearateId(){
return this.opearateId;
}
public void setOperateName(String operateName){
this.operateName = operateName;
}
public String getOperateName(){
return this.operateName;
}
public void setPreicePropreTime(String preicePropreTime){
this.preicePropreTime = preicePropreTime;
}
public String getPreicePropreTime(){
return this.preicePropreTime;
}
public void setPriceAmount(String priceAmount){
this.priceAmount = priceAmount;
}
public String getPriceAmount(){
return this.priceAmount;
}
public void setPriceId(String priceId){
this.priceId = priceId;
}
public String getPriceId(){
return this.priceId;
}
public void setPriceRunTime(String priceRunTime){
this.priceRunTime = priceRunTime;
}
public String getPriceRunTime(){
return this.priceRunTime;
}
public void setPriceType(String priceType){
this.priceType = priceType;
}
public String getPriceType(){
return this.priceType;
}
public void setPriceTypeValue(String priceTypeValue){
this.priceTypeValue = priceTypeValue;
}
public String getPriceTypeValue(){
return this.priceTypeValue;
}
public void setRunStatus(String runStatus){
this.runStatus = runStatus;
}
public String getRunStatus(){
return this.runStatus;
}
public void setRunType(String runType){
this.runType = runType;
}
public String getRunType(){
return this.runType;
}
public void setTicketType(String ticketType){
this.ticketType = ticketType;
}
public String getTicketType(){
return this.ticketType;
}
public void setTicketTypeValue(String ticketTypeValue){
this.ticketTypeValue = ticketTypeValue;
}
public String getTicketTypeValue(){
return this.ticketTypeValue;
}
	}
