// Stand-in for the lzyzsd JsBridge callback: carries the answer of a call back to its caller.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
