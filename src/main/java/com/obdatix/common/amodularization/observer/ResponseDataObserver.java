/*
 * Stores the Context given at construction and returns it unchanged from getContext. The observer
 * keeps a strong reference to it for its whole life.
 */
package com.obdatix.common.amodularization.observer;

import android.content.Context;

/**
 * 带 Context 的模块化接口观察者，按 groupId 拆分返回见 GeneralEntryObserver
 */
public abstract class ResponseDataObserver<T> extends GeneralEntryObserver<T> {
    private final Context context;

    public ResponseDataObserver(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
