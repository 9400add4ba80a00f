/*
 * Result callback for HttpUtils posts: either the raw response text or a failure message.
 */
package com.lorvolia.gtlcp.net;

public interface MCallBack {
    void onSucced(String json);
    void onFailure(String exception);
}
