// Stand-in for the Tencent IM SDK's TIMCustomElem: the raw bytes of a custom message.
package com.tencent.imsdk;

public class TIMCustomElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
