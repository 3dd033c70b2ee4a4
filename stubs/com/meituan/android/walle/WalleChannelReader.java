// Stand-in for Walle's channel reader (com.meituan.android.walle): this build's APK carries no channel block.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * 没有写入渠道信息时返回 null，调用方走自己的兜底渠道
     */
    public static String getChannel(Context context) {
        // This always returns null, unlike Walle, which reads the channel written into the APK
        // signing block.
        return null;
    }
}
