/*
 * QEventBus event, tagged 4, carrying in a public mutable field whether the new-people tab should
 * show.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.qtshe.qeventbus.QEventBus;

import java.io.Serializable;

public class NewPeopleTabShowEvent implements QEventBus.Event, Serializable {

    public boolean mNewPeopleShow;

    public NewPeopleTabShowEvent(boolean newPeopleShow) {
        this.mNewPeopleShow = newPeopleShow;
    }

    @Override
    public int getTag() {
        return 4;
    }
}
