package com.obdatix.common.event;

import com.qtshe.qeventbus.event.BusEvent;

/**
 * Carries no data; subscribers recognise it only by tag 22.
 */
public class Event22 implements BusEvent {
    @Override
    public int getTag() {
        return 22;
    }
}
