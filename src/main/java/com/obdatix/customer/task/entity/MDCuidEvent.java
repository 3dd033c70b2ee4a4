/*
 * QEventBus event that carries one cuid string; getTag always reports tag 3.
 */
package com.obdatix.customer.task.entity;

import com.qtshe.qeventbus.QEventBus;

public class MDCuidEvent implements QEventBus.Event {
    public String cuid;

    public MDCuidEvent(String cuid) {
        this.cuid = cuid;
    }

    @Override
    public int getTag() {
        return 3;
    }

}
