/*
 * Wraps a list of waybills under the property rows; the list stays null until set.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class WaybillList {
	 private	List<Waybill> rows;

		public List<Waybill> getRows() {
			return rows;
		}

		public void setRows(List<Waybill> rows) {
			this.rows = rows;
		}
	 
}
