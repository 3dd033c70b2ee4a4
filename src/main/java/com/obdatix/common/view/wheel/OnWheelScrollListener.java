/*
 * Callbacks WheelView fires when a drag gesture starts moving and when the touch ends.
 */
package com.obdatix.common.view.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
