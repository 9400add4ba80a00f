/*
 * Two-outcome callback whose methods each receive a message string.
 */
package com.lorvolia.gtlcp.listener;

public interface CallBack {
    void sure(String msg);
    void cancle(String msg);
}
