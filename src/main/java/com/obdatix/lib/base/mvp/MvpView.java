/*
 * Contract that a screen offers its presenter: presenter binding, the host activity,
 * lifecycle-bound streams and progress display.
 */
package com.obdatix.lib.base.mvp;

import android.app.Activity;

import io.reactivex.ObservableTransformer;

/**
 * View 基础接口，presenter 创建时通过 setPresenter 绑定到 View
 */
public interface MvpView<P> {
    void setPresenter(P presenter);

    /**
     * AbsFragment's version returns getActivity, which is null while the fragment is detached.
     */
    Activity getViewActivity();

    <T> ObservableTransformer<T, T> bindToLifecycle();

    void showProgress();

    void hideProgress();
}
