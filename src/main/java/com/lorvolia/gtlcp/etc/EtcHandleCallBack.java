/*
 * Callback through which ETCManager reports each status code and message.
 */
package com.lorvolia.gtlcp.etc;

public interface EtcHandleCallBack {
    public void etcStatusChanged(int status, String msg);
}
