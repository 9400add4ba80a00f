/*
 * Holds one price entry as String properties, with each setter storing its field and each getter
 * returning it unchanged. priceAmount is text, so any arithmetic needs parsing by the caller. The
 * time fields are neither compared nor validated. The class is Serializable and every field is a
 * String, so instances serialize field by field.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class PriceInfo implements Serializable{
	private String operateName;
	private String runStatus;
	private String ticketType;
	private String createTime;
	/**
	 * Spellings such as preicePropreTime and opearateId are carried into the accessor names.
	 * Renaming a field means renaming its getter and setter too, or callers using the old names
	 * break.
	 */
	private String preicePropreTime;
	/**
	 * The amount is text, so an empty or non-numeric value is accepted without error. It fails
	 * only where a caller parses it.
	 */
	private String priceAmount;
	private String runType;
	private String priceId;
	private String priceRunTime;
	private String delFlag;
	private String priceType;
	private String opearateId;
	private String coalId;
	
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

}
