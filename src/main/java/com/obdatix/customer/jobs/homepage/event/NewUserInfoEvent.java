/*
 * QEventBus event, tagged 5, carrying a NewPeopleResourceEntity.NewUserInfo in a public field; the
 * constructor stores whatever is passed, null included.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.qtshe.qeventbus.QEventBus;

import java.io.Serializable;

public class NewUserInfoEvent implements QEventBus.Event, Serializable {

    public NewPeopleResourceEntity.NewUserInfo userInfo;

    public NewUserInfoEvent(NewPeopleResourceEntity.NewUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getTag() {
        return 5;
    }
}
