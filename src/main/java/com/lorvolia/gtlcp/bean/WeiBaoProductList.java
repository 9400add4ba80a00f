/*
 * Holds a list of WeiBaoProduct under repairGoodsTypeList. The getter replaces a null list with a
 * new empty ArrayList, so callers can add to it directly.
 */
package com.lorvolia.gtlcp.bean;

import java.util.ArrayList;
import java.util.List;

public class WeiBaoProductList {
	
	List<WeiBaoProduct> repairGoodsTypeList;

	public List<WeiBaoProduct> getRepairGoodsTypeList() {
		if(repairGoodsTypeList==null){
			repairGoodsTypeList=new ArrayList<>();
		}
		return repairGoodsTypeList;
	}

	public void setRepairGoodsTypeList(List<WeiBaoProduct> repairGoodsTypeList) {
		this.repairGoodsTypeList = repairGoodsTypeList;
	}

}
