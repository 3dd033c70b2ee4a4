package com.obdatix.common.event;

import com.qtshe.qeventbus.event.BusEvent;

/**
 * Carries no data; subscribers recognise it only by tag 2.
 */
public class Event2 implements BusEvent {
    @Override
    public int getTag() {
        return 2;
    }
}
