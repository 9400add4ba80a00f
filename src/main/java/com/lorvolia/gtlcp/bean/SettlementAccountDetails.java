package com.lorvolia.gtlcp.bean;

/**
 * 账户结算明细实体类
 */
public class SettlementAccountDetails {
}
