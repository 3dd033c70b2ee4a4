package com.obdatix.lib.base.mvp;

/**
 * Presenter 基础接口（登录模块使用的名字）
 */
public interface MvpPresenter extends IPresenter {
}
