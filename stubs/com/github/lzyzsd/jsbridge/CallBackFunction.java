// Stand-in for lzyzsd JsBridge's callback to the page (com.github.lzyzsd.jsbridge.CallBackFunction).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
