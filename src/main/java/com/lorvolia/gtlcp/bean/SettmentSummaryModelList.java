/*
 * Wraps a list of summary rows in a package-private rows field that stays null until set.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class SettmentSummaryModelList {
  List<SettmentSummaryModel> rows;

public List<SettmentSummaryModel> getRows() {
	return rows;
}

public void setRows(List<SettmentSummaryModel> rows) {
	this.rows = rows;
}
  
}
