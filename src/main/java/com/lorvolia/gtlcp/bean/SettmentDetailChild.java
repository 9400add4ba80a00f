/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.lorvolia.gtlcp.bean;

public class SettmentDetailChild {
}
