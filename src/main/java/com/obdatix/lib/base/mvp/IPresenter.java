package com.obdatix.lib.base.mvp;

/**
 * Presenter 基础接口
 */
public interface IPresenter {
}
