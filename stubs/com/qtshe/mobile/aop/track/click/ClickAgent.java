// Stand-in for the maker's click-tracking agent (com.qtshe.mobile.*.ClickAgent): records each click as a tracker event.
package com.qtshe.mobile.aop.track.click;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.entity.EventEntity;

public class ClickAgent {

    public static final int EVENT_TYPE_CLICK = 2;

    /**
     * 当前统计页面 id
     */
    public static long pageId;

    public static void onClick(View view) {
        if (view == null) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // 动态生成的 id 没有资源名，用类名
            }
        }
        record(name);
    }

    public static void onClick(Object host, DialogInterface dialog, int which) {
        record(host.getClass().getSimpleName() + ":" + which);
    }

    private static void record(String remark) {
        QTracker tracker = QTracker.getInstance();
        if (tracker != null) {
            tracker.addEvent(new EventEntity.EventBuider()
                    .setEventType(EVENT_TYPE_CLICK)
                    .setCurrentId(pageId)
                    .setRemark(remark)
                    .builder(false));
        }
    }
}
