/*
 * A field-less QEventBus event identified only by its tag, 22.
 */
package com.obdatix.common.event;

import com.qtshe.qeventbus.QEventBus;

public class Event22 implements QEventBus.Event {
    @Override
    public int getTag() {
        return 22;
    }
}
