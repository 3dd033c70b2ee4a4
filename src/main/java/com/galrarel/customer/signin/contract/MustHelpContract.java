/*
 * Pairs the View and Presenter of the help-for-cash page. The Presenter loads data, claims
 * rewards, restarts the game and fetches resource links. It answers through View callbacks such as
 * onMustHelpDataBack, getRewardSuccess, or alreadyJoin with a message and a finished flag.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.MustHelpBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 助力必得现金
 */
public interface MustHelpContract {

    interface View extends MvpView<Presenter> {
        void onMustHelpDataBack(MustHelpBean dataBean);

        void alreadyJoin(String msg, boolean isActFinish);

        void getRewardSuccess();

        void resourceDataBack(List<JumpEntity> resource);
    }

    interface Presenter extends IPresenter {
        void getMustHelpData();

        void getReward();

        void restartGame();

        void getResourceData();
    }
}
