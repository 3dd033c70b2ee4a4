// Stand-in for the maker's TUIKit fork IQUIKitCallBack: the callback of a conversation load.
package com.tencent.qcloud.tim.uikit.base;

import java.util.Map;

public interface IQUIKitCallBack extends IUIKitCallBack {

    Map<String, String> beforeConversationLoad(String data);

    void onConversationRefreshed();
}
