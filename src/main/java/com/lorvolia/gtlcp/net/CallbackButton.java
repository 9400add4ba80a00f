/*
 * No-argument hook that VolleyErrorHelper calls before building an error message.
 */
package com.lorvolia.gtlcp.net;

public interface CallbackButton {
    void onChangeButton();
}
