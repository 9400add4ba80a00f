package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A discount a merchant offers; no screen reads its fields.
 */
public class DiscountInfos implements Serializable {
}
