/*
 * Share callbacks with no parameters or results: six click methods and two sheet events.
 */
package com.obdatix.lib.share.callback;

/**
 * 分享回调
 */
public interface ShareClickListener {

    void ClickWx();

    void ClickPYQ();

    void ClickSINA();

    void ClickQQ();

    void ClickQZONE();

    void ClickCOPY();

    void sheetShow();

    void sheetClick();
}
