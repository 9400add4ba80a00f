// Small replacement over OkHttp 2.7.5: the answer of a request; onError/onResponse/inProgress run on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    /** Reads the body on the network thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /** Progress of a download, from 0 to 1. */
    public void inProgress(float progress) {
    }
}
