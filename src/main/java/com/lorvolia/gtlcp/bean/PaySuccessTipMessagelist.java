package com.lorvolia.gtlcp.bean;

import java.util.List;

/**
 * 油卡支付成功后提示信息
 * */
public class PaySuccessTipMessagelist {
	/**
	 * Null until set. The setter keeps the caller's list, not a copy.
	 */
	private List<PaySuccessTipMessage> gasPayMessageList;

	public List<PaySuccessTipMessage> getGasPayMessageList() {
		return gasPayMessageList;
	}

	public void setGasPayMessageList(
			List<PaySuccessTipMessage> gasPayMessageList) {
		this.gasPayMessageList = gasPayMessageList;
	}
}
