// Stand-in for the Fox (Lechuan/TuiA) ad SDK's custom-material listener.
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String data);

    void onFailedToReceiveAd();

    void onAdActivityClose(String data);
}
