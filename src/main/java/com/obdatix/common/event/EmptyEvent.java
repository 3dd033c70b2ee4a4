/*
 * A field-less class that, unlike the sibling events, does not implement QEventBus.Event.
 */
package com.obdatix.common.event;

public class EmptyEvent {
}
