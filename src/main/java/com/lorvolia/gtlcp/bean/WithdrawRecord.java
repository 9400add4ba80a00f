package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * One withdrawal; no screen reads its fields.
 */
public class WithdrawRecord implements Serializable {
}
