/*
 * QEventBus event, tagged 2, that carries whether the home tab shows location. The value can be
 * changed after creation through the boolean-taking isLocationShow.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.qtshe.qeventbus.QEventBus;

import java.io.Serializable;

public class HomeTabShowEvent implements QEventBus.Event, Serializable {
    private boolean mIsLocationShow;

    public HomeTabShowEvent(boolean isLocationShow){
        mIsLocationShow = isLocationShow;
    }

    public boolean isLocationShow() {
        return mIsLocationShow;
    }

    public void isLocationShow(boolean isLocationShow) {
        mIsLocationShow = isLocationShow;
    }

    @Override
    public int getTag() {
        return 2;
    }
}
