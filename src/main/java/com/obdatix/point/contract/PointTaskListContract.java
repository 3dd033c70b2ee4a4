/*
 * Presenter side of the coin task list, with one action per task kind.
 */
package com.obdatix.point.contract;

import com.obdatix.lib.base.mvp.IPresenter;

/**
 * 金币任务列表
 */
public interface PointTaskListContract {

    interface IPointTaskListPresenter extends IPresenter {
        void performSign();

        void performVideoAD(String coin);

        void performWinCoin();

        void performGoldEgg();
    }
}
