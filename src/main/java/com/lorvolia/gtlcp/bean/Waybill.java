/*
 * Holds one waybill as a serializable bean: identifiers, times kept as strings, loading and
 * receiving amounts as BigDecimal, and prices, coordinates and addresses as strings, plus links to
 * owner, vehicle, order and settlement objects. Setters for ids, numbers, times, waybillStatus,
 * receiveMode and settlementType trim their input and keep null as null. The statusStr,
 * settlementStatus, settlementOrderStatus, requestRole, fileUrl, price, coordinate, area and
 * address setters store the value as given. Two getters, getSettlementVehicleInfo and
 * getGoodsSrcLine, create an empty nested object on first read, so those two never return null. No
 * method checks one field against another.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运单
 */
public class Waybill implements Serializable {
	
	/**
	 * A fixed serial version lets serialized waybills be read back after recompiling, as long as
	 * field changes stay compatible; changing this number makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -3343687964845239595L;

    private String waybillId;
    
    private String statusStr;

    private String waybillSn;

    /**
     * Typed Object, so the getter and setter accept any value; callers must cast it or call
     * toString themselves.
     */
    private Object goodsSrcName;
    
    private String lineId;

    /**
     * Times are kept as plain strings: the setters only trim them, so any format check or parsing
     * is left to the caller.
     */
    private String createTime;

    private String loadingTime;
    
    private String receiveGoodsTime;

    /**
     * Stored exactly as passed, with no rounding or scale change; BigDecimal.equals compares
     * scale, so 2.0 and 2.00 are not equal here, while compareTo treats them as the same.
     */
    private BigDecimal actualLoadingAmount;

    private BigDecimal actualReceiveAmount;

    private String bonsNumber;

    private String batchNumber;

    private String isBatchSettlement;
    
    private String receiveMode;

    private String waybillStatus;

    private String contractId;

    private String priceImplementTime;
    
    private String settlementType;

	/**
	 * 订单id
	 */
    private String orderId;
    /**
     * 货源id
     */
    private String goodsSrcId;
    
    private String settlementNo;
    
    //签收面单
    private String fileUrl;
    
    /** 结算状态 */
    private String settlementStatus;

    /**
     * Reached through getGoodsSrcLine and setGoodsSrcLine, so bean introspection names this
     * property goodsSrcLine, not goodsLineInfo.
     */
    private GoodsSrcLineModel goodsLineInfo;
    
    private WaybillOwner waybillOwner;
    
    private WaybillVehicle waybillVehicle;
    
    private OrderBill orderBill;
    
    private String settlementOrderStatus;
    
    private String requestRole;
    
    private SettlementVehicleInfo settlementVehicleInfo;
    
    /**
     * Unlike the loading and receiving amounts, unit prices are strings; arithmetic needs a
     * conversion such as new BigDecimal("12.50"), which throws NumberFormatException for
     * non-numeric text.
     */
    private String transportUnitPrice;
    
    private String goodsUnitPrice;
    
    /**
     * Coordinates are stored untrimmed, as text, with no range check on latitude or longitude.
     */
    private String sendAddressLat;
    
    private String sendAddressLng;
    
    private String receiveAddressLat;
    
    private String receiveAddressLng;
    
    private String sendAreaCode;
    
    private String receiverAreaCode;
    
    private String sendUnitAdress;
    
    private String receiverUnitAdress;
    
    /**
     * Starts as an empty string rather than null, so a fresh waybill reports "" here; the setter
     * can still store null.
     */
    private String isNetWork = "";
    
    public String getSendAddressLat() {
		return sendAddressLat;
	}

	public void setSendAddressLat(String sendAddressLat) {
		this.sendAddressLat = sendAddressLat;
	}

	public String getSendAddressLng() {
		return sendAddressLng;
	}

	public void setSendAddressLng(String sendAddressLng) {
		this.sendAddressLng = sendAddressLng;
	}

	public String getReceiveAddressLat() {
		return receiveAddressLat;
	}

	public void setReceiveAddressLat(String receiveAddressLat) {
		this.receiveAddressLat = receiveAddressLat;
	}

	public String getReceiveAddressLng() {
		return receiveAddressLng;
	}

	public void setReceiveAddressLng(String receiveAddressLng) {
		this.receiveAddressLng = receiveAddressLng;
	}
	
	
	
	public String getSendAreaCode() {
		return sendAreaCode;
	}

	public void setSendAreaCode(String sendAreaCode) {
		this.sendAreaCode = sendAreaCode;
	}

	public String getReceiverAreaCode() {
		return receiverAreaCode;
	}

	public void setReceiverAreaCode(String receiverAreaCode) {
		this.receiverAreaCode = receiverAreaCode;
	}

	public String getSendUnitAdress() {
		return sendUnitAdress;
	}

	public void setSendUnitAdress(String sendUnitAdress) {
		this.sendUnitAdress = sendUnitAdress;
	}

	public String getReceiverUnitAdress() {
		return receiverUnitAdress;
	}

	public void setReceiverUnitAdress(String receiverUnitAdress) {
		this.receiverUnitAdress = receiverUnitAdress;
	}

	public String getIsNetWork() {
		return isNetWork;
	}

	public void setIsNetWork(String isNetWork) {
		this.isNetWork = isNetWork;
	}
	
	/**
	 * Lazy creation: the first read of a null field stores a new empty SettlementVehicleInfo, and
	 * later reads return that same instance, so changes made through it stay on this waybill.
	 * Reading therefore changes state.
	 */
	public SettlementVehicleInfo getSettlementVehicleInfo() {
		if(settlementVehicleInfo == null){
			settlementVehicleInfo = new SettlementVehicleInfo();
		}
		return settlementVehicleInfo;
	}

	public void setSettlementVehicleInfo(SettlementVehicleInfo settlementVehicleInfo) {
		this.settlementVehicleInfo = settlementVehicleInfo;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getSettlementOrderStatus() {
		return settlementOrderStatus;
	}

	public void setSettlementOrderStatus(String settlementOrderStatus) {
		this.settlementOrderStatus = settlementOrderStatus;
	}

	public String getRequestRole() {
		return requestRole;
	}

	public void setRequestRole(String requestRole) {
		this.requestRole = requestRole;
	}

	public String getWaybillId() {
        return waybillId;
    }

    /**
     * Trims before storing, so "  WB01 " becomes "WB01"; null stays null, and a value of only
     * spaces becomes "", not null.
     */
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId == null ? null : waybillId.trim();
    }

    public String getWaybillSn() {
        return waybillSn;
    }

    public void setWaybillSn(String waybillSn) {
        this.waybillSn = waybillSn == null ? null : waybillSn.trim();
    }

    public Object getGoodsSrcName() {
		return goodsSrcName;
	}

	public void setGoodsSrcName(Object goodsSrcName) {
		this.goodsSrcName = goodsSrcName;
	}
	
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }
	
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? null : createTime.trim();
    }

   
    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime == null ? null : loadingTime.trim();
    }

   
    public String getReceiveGoodsTime() {
        return receiveGoodsTime;
    }

    public void setReceiveGoodsTime(String receiveGoodsTime) {
        this.receiveGoodsTime = receiveGoodsTime == null ? null : receiveGoodsTime.trim();
    }

    public BigDecimal getActualLoadingAmount() {
        return actualLoadingAmount;
    }

    public void setActualLoadingAmount(BigDecimal actualLoadingAmount) {
        this.actualLoadingAmount = actualLoadingAmount;
    }

    public BigDecimal getActualReceiveAmount() {
        return actualReceiveAmount;
    }

    public void setActualReceiveAmount(BigDecimal actualReceiveAmount) {
        this.actualReceiveAmount = actualReceiveAmount;
    }

  
    public String getBonsNumber() {
        return bonsNumber;
    }

    public void setBonsNumber(String bonsNumber) {
        this.bonsNumber = bonsNumber == null ? null : bonsNumber.trim();
    }

   
    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber == null ? null : batchNumber.trim();
    }

    
    public String getIsBatchSettlement() {
        return isBatchSettlement;
    }

    public void setIsBatchSettlement(String isBatchSettlement) {
        this.isBatchSettlement = isBatchSettlement == null ? null : isBatchSettlement.trim();
    }
    
    public String getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(String receiveMode) {
        this.receiveMode = receiveMode == null ? null : receiveMode.trim();
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus == null ? null : waybillStatus.trim();
    }
    
    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId == null ? null : contractId.trim();
    }
    
    public String getPriceImplementTime() {
        return priceImplementTime;
    }

    public void setPriceImplementTime(String priceImplementTime) {
        this.priceImplementTime = priceImplementTime == null ? null : priceImplementTime.trim();
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType == null ? null : settlementType.trim();
    }
    
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? null : orderId.trim();
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId == null ? null : goodsSrcId.trim();
    }

	public String getSettlementNo() {
		return settlementNo;
	}

	public void setSettlementNo(String settlementNo) {
		this.settlementNo = settlementNo == null ? null : settlementNo.trim();
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	/**
	 * Works like getSettlementVehicleInfo: after setGoodsSrcLine(null), the next read yields a
	 * fresh empty GoodsSrcLineModel, not null.
	 */
	public GoodsSrcLineModel getGoodsSrcLine() {
		if(goodsLineInfo == null){
			goodsLineInfo = new GoodsSrcLineModel();
		}
		return goodsLineInfo;
	}

	public void setGoodsSrcLine(GoodsSrcLineModel goodsLineInfo) {
		this.goodsLineInfo = goodsLineInfo;
	}

	/**
	 * Unlike the two lazy getters, the owner, vehicle and order getters return whatever was set,
	 * so they can return null and callers must check.
	 */
	public WaybillOwner getWaybillOwner() {
		return waybillOwner;
	}

	public void setWaybillOwner(WaybillOwner waybillOwner) {
		this.waybillOwner = waybillOwner;
	}

	public WaybillVehicle getWaybillVehicle() {
		return waybillVehicle;
	}

	public void setWaybillVehicle(WaybillVehicle waybillVehicle) {
		this.waybillVehicle = waybillVehicle;
	}

	public OrderBill getOrderBill() {
		return orderBill;
	}

	public void setOrderBill(OrderBill orderBill) {
		this.orderBill = orderBill;
	}

	public String getTransportUnitPrice() {
		return transportUnitPrice;
	}

	public void setTransportUnitPrice(String transportUnitPrice) {
		this.transportUnitPrice = transportUnitPrice;
	}


	public String getGoodsUnitPrice() {
		return goodsUnitPrice;
	}

	public void setGoodsUnitPrice(String goodsUnitPrice) {
		this.goodsUnitPrice = goodsUnitPrice;
	}

	
	
	
	
}
