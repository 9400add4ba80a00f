/*
 * Carries a list of BidedRecord rows plus three identifier strings; each is set on its own, and
 * nothing checks that the rows match the ids.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class BidedRecordList {

	private String bidRecordId;
	private String bidedId;
	private String coalId;

	/**
	 * The getter returns this very list, so changes made through it alter this object.
	 */
	private List<BidedRecord> rows;

	public List<BidedRecord> getRows() {
		return rows;
	}

	public void setRows(List<BidedRecord> rows) {
		this.rows = rows;
	}

	public String getBidRecordId() {
		return bidRecordId;
	}

	public void setBidRecordId(String bidRecordId) {
		this.bidRecordId = bidRecordId;
	}

	public String getBidedId() {
		return bidedId;
	}

	public void setBidedId(String bidedId) {
		this.bidedId = bidedId;
	}

	public String getCoalId() {
		return coalId;
	}

	public void setCoalId(String coalId) {
		this.coalId = coalId;
	}

}
