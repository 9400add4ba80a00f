package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A tip shown after a gas payment; no screen reads its fields.
 */
public class PaySuccessTipMessage implements Serializable {
}
