/*
 * Holds one coal listing as string fields covering quantities, contact, trade location, timing and
 * transport, each with a setter and getter that store and return the value unchanged. Because
 * every field is a String, the whole object can go through Java serialization. No serialVersionUID
 * is declared, so the runtime derives one from the class shape, and adding or renaming a field
 * makes older serialized copies unreadable.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class BusinessCoalInfo implements Serializable{

  /**
   * coalCurrentNumber and coalNumber are separate strings, and nothing relates the two values;
   * compared as text, "90" orders after "100".
   */
  private String coalCurrentNumber;
  private String coalId;
  private String coalNumber;
  private String coalStatus;
  /**
   * 联系人名称
   */
  private String contactsName;
  /**
   * 联系人电话
   */
  private String contactsTel;
  private String createTime;
  /**
   * Any string is accepted, and no value is given a meaning here.
   */
  private String delFlag;
  private String deliveryType;
  /**
   * 货主
   */
  private String goodsOwner;
  private String opearateId;
  private String operateName;
  /**
   * BidPriceInfo has a field with the same name, and matching the two is left to callers.
   */
  private String priceId;
  /**
   * The type and its Value companion are set by separate calls, so either can change without the
   * other. The Value accessors sit above the others but behave the same.
   */
  private String selleerTransportType;
  private String selleerTransportTypeValue;
  /**
   * City name, address and code are independent, so changing tradeCity does not update
   * tradeCityCode.
   */
  private String tradeCity;
  private String tradeCityAdress;
  private String tradeCityCode;

  /**
   * Kept as text with no format check, so ordering by end time needs parsing first.
   */
  private String tradeEndTime;
  private String transportPatyType;
  public String getSelleerTransportTypeValue() {
    return selleerTransportTypeValue;
  }
  public void setSelleerTransportTypeValue(String selleerTransportTypeValue) {
    this.selleerTransportTypeValue = selleerTransportTypeValue;
  }
  public void setCoalCurrentNumber(String coalCurrentNumber){
this.coalCurrentNumber = coalCurrentNumber;
}
public String getCoalCurrentNumber(){
return this.coalCurrentNumber;
}
public void setCoalId(String coalId){
this.coalId = coalId;
}
public String getCoalId(){
return this.coalId;
}
public void setCoalNumber(String coalNumber){
this.coalNumber = coalNumber;
}
public String getCoalNumber(){
return this.coalNumber;
}
public void setCoalStatus(String coalStatus){
this.coalStatus = coalStatus;
}
public String getCoalStatus(){
return this.coalStatus;
}
public void setContactsName(String contactsName){
this.contactsName = contactsName;
}
public String getContactsName(){
return this.contactsName;
}
public void setContactsTel(String contactsTel){
this.contactsTel = contactsTel;
}
public String getContactsTel(){
return this.contactsTel;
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
public void setDeliveryType(String deliveryType){
this.deliveryType = deliveryType;
}
public String getDeliveryType(){
return this.deliveryType;
}
public void setGoodsOwner(String goodsOwner){
this.goodsOwner = goodsOwner;
}
public String getGoodsOwner(){
return this.goodsOwner;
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
public void setPriceId(String priceId){
this.priceId = priceId;
}
public String getPriceId(){
return this.priceId;
}
public void setSelleerTransportType(String selleerTransportType){
this.selleerTransportType = selleerTransportType;
}
public String getSelleerTransportType(){
return this.selleerTransportType;
}
public void setTradeCity(String tradeCity){
this.tradeCity = tradeCity;
}
public String getTradeCity(){
return this.tradeCity;
}
public void setTradeCityAdress(String tradeCityAdress){
this.tradeCityAdress = tradeCityAdress;
}
public String getTradeCityAdress(){
return this.tradeCityAdress;
}
public void setTradeCityCode(String tradeCityCode){
this.tradeCityCode = tradeCityCode;
}
public String getTradeCityCode(){
return this.tradeCityCode;
}
public void setTradeEndTime(String tradeEndTime){
this.tradeEndTime = tradeEndTime;
}
public String getTradeEndTime(){
return this.tradeEndTime;
}
public void setTransportPatyType(String transportPatyType){
this.transportPatyType = transportPatyType;
}
public String getTransportPatyType(){
return this.transportPatyType;
}


}
