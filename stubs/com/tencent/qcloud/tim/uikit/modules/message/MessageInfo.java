// Stand-in for TUIKit's MessageInfo: one chat message (text in extra, custom data in a TIMCustomElem).
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    private Object element;
    private Object extra;
    private boolean self;

    /** 自定义消息为 TIMCustomElem，文本消息为 null */
    public Object getElement() {
        return element;
    }

    public void setElement(Object element) {
        this.element = element;
    }

    /** 文本消息的内容 */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
