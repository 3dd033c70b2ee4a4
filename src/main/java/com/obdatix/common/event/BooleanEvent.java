/*
 * A QEventBus event with tag 1 that carries one boolean. The no-arg constructor sets it to true,
 * and the constructor value replaces the field's false initializer.
 */
package com.obdatix.common.event;

import com.qtshe.qeventbus.QEventBus;

/**
 * 独立的boolean事件
 */
public class BooleanEvent implements QEventBus.Event {

    public BooleanEvent() {
        this(true);
    }

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled = false;

    @Override
    public int getTag() {
        return 1;
    }
}
