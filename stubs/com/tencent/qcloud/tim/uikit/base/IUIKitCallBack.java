// Stand-in for TUIKit's IUIKitCallBack (TUIKit isn't served): result of an IM operation.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
