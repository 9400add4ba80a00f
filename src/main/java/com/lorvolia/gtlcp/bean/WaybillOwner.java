/*
 * Adds a user id and a settlement type to AbstractWayBill. Both setters trim their input and keep
 * null as null, so " A1 " is stored as "A1".
 */
package com.lorvolia.gtlcp.bean;

/**
 * 运单所有者信息
 */
public class WaybillOwner extends AbstractWayBill{
	
	private static final long serialVersionUID = -3758463728002124604L;

    private String uerId;

    /**
     *  结算类型
     */
    private String settlementType;
  
    public String getUerId() {
        return uerId;
    }

    public void setUerId(String uerId) {
        this.uerId = uerId == null ? null : uerId.trim();
    }
    
  
    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType == null ? null : settlementType.trim();
    }
        
}
