package com.obdatix.common.jsbridge.handlerIm

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obdatix.common.jsbridge.JsBridgeWebView
import com.obdatix.jsbridge.handler.Subscriber
import com.obdatix.jsbridge.message.RequestMessage

/**
 * js桥接 - 获取ID
 */
class ObtainDeviceNoSubscribe(val view: JsBridgeWebView) : Subscriber{
    /**
     * Name the bridge uses to route calls to this handler.
     */
    override fun subscribe(): String {
        return "obtainDeviceNo"
    }

    override fun onCall(message: RequestMessage?, callBackFunction: CallBackFunction?) {
        // The message is ignored; the view gets the callback so it can reply to the JavaScript
        // side itself.
        view.ObtainDeviceNo(callBackFunction)
    }

}
