/*
 * Reports exposure events for views once they become visible on screen, using two maps from trace
 * data to view: waitingTraces holds items not yet reported and exposedTraces holds reported ones.
 * add puts an item into waiting; exposeVisibleTraces reports each visible waiting item through
 * TraceEngine and moves it to exposed; exposure first moves exposed items that left the screen
 * back to waiting so they report again when they reappear. A tag on each view holding the item's
 * position string detects views rebound to another item, whose entries are dropped. Scroll and app
 * bar listeners run exposure at most once per 50 ms, and lifecycle callbacks re-report, flush or
 * clear the maps.
 */
package com.obdatix.common.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScrollTraceHelper implements LifecycleObserver {

    /**
     * Time of the last throttled exposure pass, shared by the scroll view and app bar listeners.
     */
    private long lastScrollTime;

    private Map<HashTraceData, View> waitingTraces = new HashMap<>();
    private Map<HashTraceData, View> exposedTraces = new HashMap<>();

    private Rect visibleRect = new Rect();

    private final static int traceTagKey = "TRACE_KEY".hashCode();

    public ScrollTraceHelper() {}


    /**
     * Adding equal trace data again replaces its view and takes it out of exposed, so it can be
     * reported again.
     */
    public void add(View view, HashTraceData traceData) {
        if (view != null && traceData != null) {
            view.setTag(traceTagKey, traceData.getPositionStr());
            waitingTraces.put(traceData, view);
            exposedTraces.remove(traceData);
        }
    }

    /**
     * 添加后立即上报当前可见的曝光
     */
    public void addWithExposure(View view, HashTraceData traceData) {
        add(view, traceData);
        exposeVisibleTraces();
    }

    public void exposure() {
        Iterator<Map.Entry<HashTraceData, View>> iterator = exposedTraces.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<HashTraceData, View> tracePair = iterator.next();
            visibleRect.setEmpty();
            if (tracePair.getValue() != null) {
                // A tag that no longer matches means the view now shows another item, so the entry
                // is dropped without being reported.
                if (!tracePair.getKey().getPositionStr().equals(tracePair.getValue().getTag(traceTagKey))) {
                    iterator.remove();
                } else if (!tracePair.getValue().getLocalVisibleRect(visibleRect)) {
                    iterator.remove();
                    waitingTraces.put(tracePair.getKey(), tracePair.getValue());
                }
            }
        }
        exposeVisibleTraces();
    }

    private void exposeVisibleTraces() {
        Iterator<Map.Entry<HashTraceData, View>> iterator = waitingTraces.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<HashTraceData, View> tracePair = iterator.next();
            visibleRect.setEmpty();
            View nextView = tracePair.getValue();
            if (nextView != null) {
                if (!tracePair.getKey().getPositionStr().equals(nextView.getTag(traceTagKey))) {
                    iterator.remove();
                } else if (nextView.isAttachedToWindow()
                        && nextView.getLocalVisibleRect(visibleRect)
                        && nextView.isShown()) {
                    TraceEngine.INSTANCE.traceExposureEvent(tracePair.getKey());
                    iterator.remove();
                    exposedTraces.put(tracePair.getKey(), nextView);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onRestart(){
        for (Map.Entry<HashTraceData, View> tracePair : exposedTraces.entrySet()) {
            visibleRect.setEmpty();
            View nextView = tracePair.getValue();
            if (nextView != null && nextView.isAttachedToWindow() && nextView.getLocalVisibleRect(visibleRect)) {
                TraceEngine.INSTANCE.traceExposureEvent(tracePair.getKey());
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        exposeVisibleTraces();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        waitingTraces.clear();
        exposedTraces.clear();
    }

    public void attachToScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Events within 50 ms of the last pass are skipped; for example, events at 0, 30
                // and 60 ms run passes only at 0 and 60.
                if (System.currentTimeMillis() - lastScrollTime > 50) {
                    exposure();
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
    }

    public void attachToAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (System.currentTimeMillis() - lastScrollTime > 50) {
                    exposure();
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
    }
}
