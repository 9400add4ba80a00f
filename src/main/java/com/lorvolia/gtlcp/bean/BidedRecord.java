/*
 * Pairs a bided record with a coal record and a coal quality record, each held by reference and
 * set or read on its own, so any of the three is null until its setter runs. Unlike BidCoalInfo,
 * it does not implement Serializable.
 */
package com.lorvolia.gtlcp.bean;

public class BidedRecord {
  
	private BusinessCoalBidedRecord   businessCoalBidedRecord;
	private  BidBusinessCoalInfo businessCoalInfo;
	
	private  BidBusinessCoalNormInfo businessCoalNormInfo;
		

	public BusinessCoalBidedRecord getBusinessCoalBidedRecord() {
		return businessCoalBidedRecord;
	}

	public void setBusinessCoalBidedRecord(BusinessCoalBidedRecord businessCoalBidedRecord) {
		this.businessCoalBidedRecord = businessCoalBidedRecord;
	}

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

	


}
