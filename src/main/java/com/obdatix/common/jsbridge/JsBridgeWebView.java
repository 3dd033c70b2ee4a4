/*
 * A WebView with a JavaScript bridge. Both constructors call init, which registers subscribers.
 * registerSubscriber maps each subscriber's method name to a handler that wraps the raw page data
 * in a RequestMessage and passes the reply callback through. Each subscriber is built with this
 * view. showDownload and ObtainDeviceNo are public entry points that answer either by posting an
 * event or by invoking the page's callback.
 */
package com.obdatix.common.jsbridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.event.DownloadEvent;
import com.obdatix.common.jsbridge.bean.DownloadBean;
import com.obdatix.common.jsbridge.handlerIm.DownloadSubscribe;
import com.obdatix.common.jsbridge.handlerIm.ObtainDeviceNoSubscribe;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.qtshe.qeventbus.QEventBus;

/**
 * 带 JS 桥的 WebView，注册了获取设备号和下载应用两个方法
 */
public class JsBridgeWebView extends BridgeWebView {

    public JsBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors, so every instance, subclasses included, has the same two
     * handlers registered.
     */
    private void init() {
        registerSubscriber(new ObtainDeviceNoSubscribe(this));
        registerSubscriber(new DownloadSubscribe(this));
    }

    public void registerSubscriber(final Subscriber subscriber) {
        // The name returned by subscribe() is the key the page calls by; each call gets a fresh
        // RequestMessage built from the raw data string.
        registerHandler(subscriber.subscribe(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                subscriber.onCall(new RequestMessage(data), function);
            }
        });
    }

    /**
     * 交给首页下载安装包
     */
    public void showDownload(DownloadBean bean) {
        // A null bean or an empty url is dropped silently and no event is posted.
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            return;
        }
        // The download url itself travels as the event key.
        DownloadEvent event = new DownloadEvent();
        event.key = bean.url;
        QEventBus.getEventBus().post(event);
    }

    /**
     * 设备号：优先原始 IMEI，取不到时 Android 10 及以上用 OAID
     */
    public void ObtainDeviceNo(CallBackFunction callBackFunction) {
        // With no callback there is nothing to answer, so the device lookups are skipped.
        if (callBackFunction == null) {
            return;
        }
        Context context = getContext();
        String deviceNo;
        // When the original IMEI lookup returns this marker string, the code falls back: on API 29
        // (Q) and above to the OAID, below it to getIMEI.
        if ("imei is empty".equals(PhoneUtils.getOriginIMEI(context))) {
            deviceNo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? PhoneUtils.getDeviceOaid(context) : PhoneUtils.getIMEI(context);
        } else {
            deviceNo = PhoneUtils.getOriginIMEI(context);
        }
        callBackFunction.onCallBack(deviceNo);
    }
}
