/*
 * A field-less QEventBus event identified only by its tag, 288.
 */
package com.obdatix.common.event;

import com.qtshe.qeventbus.QEventBus;

public class Event288 implements QEventBus.Event {
    @Override
    public int getTag() {
        return 288;
    }
}
