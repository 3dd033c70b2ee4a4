/*
 * Handles the "showDownload" bridge call by parsing the message parameters with Gson into a
 * DownloadBean and handing it to the web view to show.
 */
package com.obdatix.common.jsbridge.handlerIm

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.obdatix.common.jsbridge.JsBridgeWebView
import com.obdatix.common.jsbridge.bean.DownloadBean
import com.obdatix.jsbridge.handler.Subscriber
import com.obdatix.jsbridge.message.RequestMessage

class DownloadSubscribe(context: JsBridgeWebView) : Subscriber {
    private var view: JsBridgeWebView? = context
    override fun onCall(message: RequestMessage?, callBackFunction: CallBackFunction?) {
        if (message != null) {
            try {
                // Any parse or display exception is swallowed, and the callback is never invoked
                // either way.
                var bean = Gson().fromJson(message.params, DownloadBean::class.java)

                view?.showDownload(bean)

            }catch (e: java.lang.Exception){

            }
        }
    }

    override fun subscribe(): String {
      return "showDownload"
    }
}
