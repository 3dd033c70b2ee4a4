/*
 * onCall receives the page's request and must answer through the bridge callback function it is
 * given.
 */
package com.obdatix.jsbridge.handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 网页调用原生的处理者，subscribe() 返回处理的方法名
 */
public interface Subscriber {

    void onCall(RequestMessage message, CallBackFunction callBackFunction);

    String subscribe();
}
