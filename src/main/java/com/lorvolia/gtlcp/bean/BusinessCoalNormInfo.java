/*
 * Holds one coal's quality figures, such as calorific value, water contents, ash and sulfur, as
 * strings with plain accessors and no parsing or range checks. Since every field is a String, the
 * object serializes as a whole. No serialVersionUID is declared, so the runtime derives one from
 * the class shape, and field changes break reading older copies.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class BusinessCoalNormInfo implements Serializable{
  /**
   * 与 internalWater 分开保存的独立字段
   */
  private String StringernalWater;
  private String ashMeltingPoint;

  private String ashValue;
  private String bondIndex;
  /**
   * 发热量
   */
  private String calorificValue;
  private String coalId;
  private String coalName;
  private String coalType;
  private String coalTypeValue;
  private String densityValue;
  /**
   * 固定碳
   */
  private String fixedCarbon;

  private String granularityValue;
  /**
   * 内水
   */
  private String internalWater;
  private String placeCity;
  /**
   * 城市对应的id
   */
  private String placeCityCode;
  private String totalSulfurContent;
/**
 * 全水
 */
  private String totalWater;
  private String volatilizationValue;
	
	/**
	 * The internalWater accessors sit first and touch only internalWater, never StringernalWater.
	 */
	public String getInternalWater() {
		return internalWater;
	}
	public void setInternalWater(String internalWater) {
		this.internalWater = internalWater;
	}
	public String getCoalTypeValue() {
		return coalTypeValue;
	}
	public void setCoalTypeValue(String coalTypeValue) {
		this.coalTypeValue = coalTypeValue;
	}
	/**
	 * Writes ashMeltingPoint, though the accessor names give a bean property called
	 * ashMeltingPoString, so tools that map by accessor name use that key rather than the field
	 * name.
	 */
	public void setAshMeltingPoString(String ashMeltingPoString){
this.ashMeltingPoint = ashMeltingPoString;
}
public String getAshMeltingPoString(){
return this.ashMeltingPoint;
}
public void setAshValue(String ashValue){
this.ashValue = ashValue;
}
public String getAshValue(){
return this.ashValue;
}
public void setBondIndex(String bondIndex){
this.bondIndex = bondIndex;
}
public String getBondIndex(){
return this.bondIndex;
}
public void setCalorificValue(String calorificValue){
this.calorificValue = calorificValue;
}
public String getCalorificValue(){
return this.calorificValue;
}
/**
 * The coal listing and price beans share this field name, but nothing here links the values.
 */
public void setCoalId(String coalId){
this.coalId = coalId;
}
public String getCoalId(){
return this.coalId;
}
public void setCoalName(String coalName){
this.coalName = coalName;
}
public String getCoalName(){
return this.coalName;
}
public void setCoalType(String coalType){
this.coalType = coalType;
}
public String getCoalType(){
return this.coalType;
}
public void setDensityValue(String densityValue){
this.densityValue = densityValue;
}
public String getDensityValue(){
return this.densityValue;
}
public void setFixedCarbon(String fixedCarbon){
this.fixedCarbon = fixedCarbon;
}
public String getFixedCarbon(){
return this.fixedCarbon;
}
public void setGranularityValue(String granularityValue){
this.granularityValue = granularityValue;
}
public String getGranularityValue(){
return this.granularityValue;
}
public void setStringernalWater(String StringernalWater){
this.StringernalWater = StringernalWater;
}
public String getStringernalWater(){
return this.StringernalWater;
}
public void setPlaceCity(String placeCity){
this.placeCity = placeCity;
}
public String getPlaceCity(){
return this.placeCity;
}
public void setPlaceCityCode(String placeCityCode){
this.placeCityCode = placeCityCode;
}
public String getPlaceCityCode(){
return this.placeCityCode;
}
public void setTotalSulfurContent(String totalSulfurContent){
this.totalSulfurContent = totalSulfurContent;
}
public String getTotalSulfurContent(){
return this.totalSulfurContent;
}
public void setTotalWater(String totalWater){
this.totalWater = totalWater;
}
public String getTotalWater(){
return this.totalWater;
}
public void setVolatilizationValue(String volatilizationValue){
this.volatilizationValue = volatilizationValue;
}
public String getVolatilizationValue(){
return this.volatilizationValue;
}
	
	
	}
