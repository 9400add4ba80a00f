/*
 * Groups the three parts of one bidding coal entry, a coal record, a coal quality record and a
 * price, into one Serializable holder. Each part is stored and returned by reference through its
 * own setter and getter, so any part stays null until it is set.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class BidCoalInfo implements Serializable{
	/**
	 * 竞价煤炭
	 */
	private BidBusinessCoalInfo businessCoalInfo;
	/**
	 * 竞价煤炭
	 */
	private BidBusinessCoalNormInfo businessCoalNormInfo;
	/**
	 * 价格
	 */
	private BidPriceInfo priceInfo;
	public BidBusinessCoalInfo getBusinessCoalInfo() {
		return businessCoalInfo;
	}
	public void setBusinessCoalInfo(BidBusinessCoalInfo businessCoalInfo) {
		this.businessCoalInfo = businessCoalInfo;
	}
	public BidBusinessCoalNormInfo getBusinessCoalNormInfo() {
		return businessCoalNormInfo;
	}
	public void setBusinessCoalNormInfo(BidBusinessCoalNormInfo businessCoalNormInfo) {
		this.businessCoalNormInfo = businessCoalNormInfo;
	}
	public BidPriceInfo getPriceInfo() {
		return priceInfo;
	}
	public void setPriceInfo(BidPriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}
	

	
}
