/*
 * Shows one resource image per jump entity, and a tap routes to that entity's destination through
 * JumpUtil. Each bind also fills a TraceData with a fixed tracking position, the one-based item
 * index and the entity, then registers it with the holder.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.qimageloader.ImageLoaders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MustHelpResAdapter extends DataEngineSimpleHolder<JumpEntity> {

    private TraceData traceData;


    public MustHelpResAdapter(@NotNull Context context, @Nullable ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.must_help_res_tiem_layout);
        // The field starts null, so one TraceData is created per holder and reused across binds.
        if (traceData == null) {
            traceData = new TraceData();
        }
    }

    private JumpEntity jumpEntity;
    @Override
    public void onBindViewHolder(@NotNull JumpEntity model, int position) {
        // Kept because the click handler receives only the view id, so it navigates to the entity
        // bound last.
        jumpEntity = model;
        ImageView resview = getView(R.id.iv_res);
        ImageLoaders.getLoader().displayImage(resview, model.image);
        // The index is one-based: position 0 is reported as 1.
        traceData.setTracePositon(new TrackPositionIdEntity(2043L, 1005L), position + 1);
        traceData.setJumpTrace(model);
        registerHolderView(traceData);
        setOnClick(R.id.iv_res);
    }

    @Override
    public void onViewClick(int viewId) {
        // The base handler runs before the jump.
        super.onViewClick(viewId);
        if (viewId == R.id.iv_res) {
            JumpUtil.jump(getContext(), jumpEntity);
        }
    }
}
