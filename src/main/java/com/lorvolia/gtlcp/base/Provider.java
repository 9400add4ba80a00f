/*
 * Lets callers obtain a BasePage without knowing its concrete class.
 */
package com.lorvolia.gtlcp.base;

public interface Provider {

    BasePage produce();

}
