package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The balances of the user's child cards; no screen reads its fields.
 */
public class ChildCardsBalanceList implements Serializable {
}
