package com.obdatix.lib.base.mvp;

/**
 * View 基础接口（消息模块使用的名字）
 */
public interface IView<P> extends MvpView<P> {
}
