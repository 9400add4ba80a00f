/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.lorvolia.gtlcp.adapter;

public class InsuranceBillsAdapter1 {
}
