// Stand-in for TUIKit's MessageInfoUtil: builds the messages the chat sends.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCustomElem;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    /**
     * Sets only extra; TUIKit's version also adds a TIMTextElem element and marks the message
     * self.
     */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setExtra(text);
        return info;
    }

    /** 自定义消息：{"type":type,"data":data} 的 JSON 放进 TIMCustomElem */
    public static MessageInfo buildQtsCustomMessage(int type, Object data) {
        CustomCommonMessage message = new CustomCommonMessage();
        message.type = type;
        message.data = data;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JSON.toJSONString(message).getBytes(StandardCharsets.UTF_8));
        MessageInfo info = new MessageInfo();
        info.setElement(elem);
        return info;
    }
}
