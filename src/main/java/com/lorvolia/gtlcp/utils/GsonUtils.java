package com.lorvolia.gtlcp.utils;

/**
 * The same helper as com.lorvolia.gtlcp.model.GsonUtils, under the package the payment-card
 * screen imports.
 */
public class GsonUtils extends com.lorvolia.gtlcp.model.GsonUtils {
}
