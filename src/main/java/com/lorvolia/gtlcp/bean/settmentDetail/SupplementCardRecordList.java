/*
 * Wraps a list of card replacement records under the single property settlementCardReplaceList.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.util.List;

public class SupplementCardRecordList {
	
	/**
	 * Package-private with no default, so it is null until set, and the setter keeps the caller's
	 * list reference.
	 */
	List<SupplementCardRecord> settlementCardReplaceList;

	public List<SupplementCardRecord> getSettlementCardReplaceList() {
		return settlementCardReplaceList;
	}

	public void setSettlementCardReplaceList(
			List<SupplementCardRecord> settlementCardReplaceList) {
		this.settlementCardReplaceList = settlementCardReplaceList;
	}

}
