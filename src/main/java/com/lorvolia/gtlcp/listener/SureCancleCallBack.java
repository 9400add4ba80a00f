/*
 * Confirm-or-cancel callback with no arguments, one method per outcome.
 */
package com.lorvolia.gtlcp.listener;

public interface SureCancleCallBack {
    void sure();
    void cancle();
}
