/*
 * Popup that lists up to three recommended WorkEntity items in a WorkAdapter; tapping one
 * navigates away and then closes the popup. getLayoutId supplies the layout, and initView finds
 * the views, builds the adapter and wires the item and close clicks. updateList feeds the data.
 * updateContent switches the header to another icon and a random user count, and changes the
 * tracking position that the adapter and a statistics call then use.
 */
package com.obdatix.customer.jobs.homepage.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.adapter.listener.ItemClickListener;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.RandomUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.WorkAdapter;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.List;

public class RecommendTaskPopupWindow extends BaseQtsPopupWindow {

    private TextView titleText, contentText;
    private ImageView titleIcon, closeButton;
    private RecyclerView recyclerView;
    private Context context;
    private Drawable background, drawable;
    private WorkAdapter adapter;
    private Bundle bundle;
    /**
     * Tracking position handed to the adapter. updateContent changes positionFir in place, so the
     * new value lasts for this popup's lifetime.
     */
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(2002L, 1001L);

    public RecommendTaskPopupWindow(Context context) {
        super(context);
        this.context = context;
        drawable = ContextCompat.getDrawable(context, R.drawable.recommend_task_ff6700);
        // titleIcon is assigned only in initView, so this line needs initView to have run already.
        titleIcon.setBackground(drawable);
        bundle = new Bundle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recommend_task;
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(R.id.title);
        contentText = view.findViewById(R.id.content);
        titleIcon = view.findViewById(R.id.title_iv);
        closeButton = view.findViewById(R.id.close);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WorkAdapter();
        adapter.setOnItemClick(new ItemClickListener<WorkEntity>() {
            @Override
            public void onClick(WorkEntity data, int position) {
                if (data != null) {
                    // Items with objectType 2 jump through their resource location; all others
                    // open the work detail route with their partJobId.
                    if (data.getObjectType() == 2) {
                        JumpEntity jumpEntity = data.getResourceLocation();
                        // Without a resource location a toast is shown and dismiss is skipped, so
                        // the popup stays open.
                        if (jumpEntity == null) {
                            ToastUtils.showShortStr("参数错误");
                            return;
                        }
                        // The same bundle is reused on every click; putString overwrites the
                        // previous algorithmStrategyId.
                        bundle.putString("algorithmStrategyId", jumpEntity.algorithmStrategyId);
                        JumpUtil.jump(context, jumpEntity, null, 0, bundle);
                    } else {
                        RouterBuilder
                                .newInstance("/jobs/workdetail")
                                .withLong("partJobId", data.getPartJobId())
                                .withString("algorithmStrategyId", data.algorithmStrategyId)
                                .navigation(context);
                    }
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to ClickAgent before closing.
                ClickAgent.onClick(view);
                dismiss();
            }
        });
    }

    public void updateList(List<WorkEntity> list) {
        if (adapter != null) {
            // Longer lists are cut to their first three entries, e.g. five items show items 0 to
            // 2; subList is a view backed by the caller's list. Calls made before initView are
            // ignored because adapter is still null.
            if (list.size() > 3) {
                adapter.updateDataSet(list.subList(0, 3));
            } else {
                adapter.updateDataSet(list);
            }
        }
    }

    public void updateContent() {
        // Needs initView to have run, since titleIcon, contentText and adapter are used without
        // null checks.
        trackPositionId.positionFir = 2005L;
        titleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pop_at_home_icon));
        // A fresh random count between 3000 and 9000 is drawn on every call.
        contentText.setText("已有" + RandomUtils.getRandomNum(3000, 9000) + "位用户提现");
        adapter.setTrackPositionIdEntity(trackPositionId);
        StatisticUtils.statisticCustomJobEventActionP(trackPositionId, 1, 0);
    }
}
