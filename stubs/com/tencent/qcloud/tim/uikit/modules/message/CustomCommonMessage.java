// Stand-in for the maker's TUIKit fork CustomCommonMessage: the JSON of a custom message, {"type":int,"data":{...}}.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;

public class CustomCommonMessage {
    public int type;
    public Object data;
    /** 所在的消息，不参与 JSON */
    public transient MessageInfo rootMessageInfo;

    public int getType() {
        return type;
    }

    /** 把 data 转成具体的消息类型 */
    public <T> T getRealMessage(Class<T> clazz) {
        if (data == null) {
            return null;
        }
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        return JSON.parseObject(json, clazz);
    }
}
