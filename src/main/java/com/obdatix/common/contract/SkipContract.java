/*
 * Pairs a skip view and presenter: the presenter's getSkipResult(from) feeds the view's
 * showSkipButton, which takes a WebEntity and a from string.
 */
package com.obdatix.common.contract;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class SkipContract {
    public interface SkipView extends MvpView<SkipPresenter> {
        void showSkipButton(WebEntity entity, String from);
    }

    public interface SkipPresenter extends MvpPresenter {
        void getSkipResult(String from);
    }
}
