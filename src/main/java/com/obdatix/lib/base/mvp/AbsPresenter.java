/*
 * Registers itself with its view during construction, so the view holds the presenter before any
 * subclass constructor body runs.
 */
package com.obdatix.lib.base.mvp;

/**
 * Presenter 基类，构造时把自己交给 View
 */
public abstract class AbsPresenter<V extends MvpView<?>> implements IPresenter {
    protected V mView;

    @SuppressWarnings("unchecked")
    public AbsPresenter(V view) {
        mView = view;
        // A null view is accepted; mView then stays null and nothing is bound.
        if (view != null) {
            ((MvpView) view).setPresenter(this);
        }
    }

    public void task() {
    }
}
