/*
 * Carries one key/value string pair over QEventBus under tag 25, and both fields stay public and
 * mutable.
 */
package com.obdatix.common.event;

import com.qtshe.qeventbus.QEventBus;

public class StringPairEvent implements QEventBus.Event {
    public String key;
    public String value;

    public StringPairEvent(String k, String v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public int getTag() {
        return 25;
    }
}
