/*
 * Wraps a list of BidCoalInfo entries in a field named rows, which is stored and returned as the
 * same list object.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class BidCoalInfoList{

	private List<BidCoalInfo> rows;

	public List<BidCoalInfo> getRows() {
		return rows;
	}

	public void setRows(List<BidCoalInfo> rows) {
		this.rows = rows;
	}

	
	
	

	
}
