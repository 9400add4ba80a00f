package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The order a waybill was made from; no screen reads its fields.
 */
public class OrderBill implements Serializable {
}
