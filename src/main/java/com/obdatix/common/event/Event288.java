package com.obdatix.common.event;

import com.qtshe.qeventbus.event.BusEvent;

/**
 * Carries no data; subscribers recognise it only by tag 288.
 */
public class Event288 implements BusEvent {
    @Override
    public int getTag() {
        return 288;
    }
}
