/*
 * Renders one shortcut entry of a jump list. render sets the padding, title, icon and a click
 * handler that navigates and reports a click. reset blanks the item and drops its data, and show
 * reports an exposure for whatever render last bound. The index reported is the bound position
 * plus one, and show stays silent after reset until render runs again.
 */
package com.obdatix.customer.jobs.job.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;
import com.shehuan.niv.Utils;

public class JumpItemViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ImageView iconView;
    /**
     * Position and entity from the last render, read by show. reset clears the entity, which stops
     * show from reporting.
     */
    private int position;
    private JumpEntity jumpEntity;
    private TrackPositionIdEntity trackPosition;
    private int paddingSmall;
    private int paddingMedium;
    private int paddingLarge;
    private View rootView;

    public JumpItemViewHolder(View contentView, TrackPositionIdEntity trackPosition) {
        super(contentView);
        rootView = itemView.findViewById(R.id.rootView);
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.iv);
        this.trackPosition = trackPosition;
        paddingSmall = Utils.dp2px(contentView.getContext(), 16f);
        paddingMedium = Utils.dp2px(contentView.getContext(), 20f);
        paddingLarge = Utils.dp2px(contentView.getContext(), 26f);
    }

    public void render(final JumpEntity entity, final int position, int count) {
        // The first item gets no left padding. Otherwise lists of at most five items indent 26dp
        // and longer ones 20dp, so position 2 of 4 gets 26dp and position 2 of 7 gets 20dp.
        if (position == 0) {
            rootView.setPadding(0, paddingSmall, 0, paddingSmall);
        } else if (count <= 5) {
            rootView.setPadding(paddingLarge, paddingSmall, 0, paddingSmall);
        } else {
            rootView.setPadding(paddingMedium, paddingSmall, 0, paddingSmall);
        }
        titleView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        this.position = position;
        jumpEntity = entity;
        titleView.setText(entity.title);
        if (!StringUtils.isEmpty(entity.image)) {
            ImageLoaders.getLoader().displayImage(iconView, entity.image);
        } else {
            // Clearing the image keeps a recycled holder from showing the previous entry's icon.
            iconView.setImageDrawable(null);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // This one route is opened by path through RouterBuilder; every other entity goes
                // through JumpUtil.
                if (!TextUtils.isEmpty(entity.jumpType) && "/subsidy/home".equals(entity.jumpType)) {
                    RouterBuilder.newInstance("/subsidy/home").navigation();
                } else {
                    JumpUtil.jump(v.getContext(), entity);
                }
                StatisticUtils.statisticNewEventActionC(trackPosition, position + 1, entity);
            }
        });
    }

    public void reset() {
        // INVISIBLE keeps the item's size, so the row does not collapse while blank.
        titleView.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
        itemView.setOnClickListener(null);
        jumpEntity = null;
    }

    public void show() {
        if (jumpEntity != null && trackPosition != null) {
            StatisticUtils.statisticNewEventActionP(trackPosition, position + 1, jumpEntity, false);
        }
    }
}
