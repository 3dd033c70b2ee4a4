/*
 * Renders invite slots for a horizontal list. The first inviteCount positions show an invited
 * person's circular, bordered avatar and name and ignore clicks. Every later position shows a
 * default avatar and the placeholder text 待邀请 (to be invited), and a tap on it calls toInvite on
 * the holder callback. The count is read from the callback on each bind when the callback
 * implements InviteCallback. Each bind also sets the item's margins: the first item gets an 11dp
 * leading margin, and every item gets a 9dp trailing one.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrarel.customer.signin.entity.MustHelpBean;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonadapter.listener.HolderCallBack;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.qtshe.qimageloader.ImageLoaders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MustHelpInviteAdapter extends DataEngineSimpleHolder<MustHelpBean.InviteListBean> {

    /**
     * Starts at 0 and is refreshed only when the callback is an InviteCallback; otherwise the last
     * value read stays, and with no such callback every slot renders as a placeholder.
     */
    private int inviteCount;

    public MustHelpInviteAdapter(@NotNull Context context, @Nullable ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.must_help_invite_tiem_layout);
        // The field has no initializer, so this check passes during construction and the tracking
        // position is set once per holder.
        if (trackPosition == null) {
            trackPosition = new TrackPositionIdEntity(2042L, 1011L);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull final MustHelpBean.InviteListBean model, final int position) {
        if(getHolderCallback() instanceof InviteCallback){
            inviteCount = ((InviteCallback) getHolderCallback()).getCurInviteCount();
        }
        ImageView headView = getView(R.id.iv_head);
        // Positions below the count are filled slots: with a count of 2, positions 0 and 1 show
        // avatars and position 2 onward shows placeholders.
        if(position < inviteCount){
            ImageLoaders.getLoader().displayCircleWithBorderImage(headView,
                    model.getHeadImg(),
                    2,
                    Color.parseColor("#FEBC8F"),
                    R.drawable.to_invite_head_default_bg,
                    R.drawable.to_invite_head_default_bg);
            // Clearing the listener stops a filled slot from keeping the invite click attached by
            // an earlier placeholder bind.
            headView.setOnClickListener(null);
            setText(R.id.tv_name, model.getName());
        }else{
            headView.setImageResource(R.drawable.to_invite_head_default_bg);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getHolderCallback() instanceof InviteCallback) {
                        ((InviteCallback) getHolderCallback()).toInvite();
                    }
                }
            });
            setText(R.id.tv_name, "待邀请");
        }
        // The cast requires the item view to be laid out by a RecyclerView; margins are given in
        // dp and converted to pixels for the item's context.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (position == 0) {
            params.leftMargin = org.lynxz.zzplayerlibrary.util.DensityUtil.dip2px(itemView.getContext(), 11);
            params.rightMargin = org.lynxz.zzplayerlibrary.util.DensityUtil.dip2px(itemView.getContext(), 9);
        } else {
            params.leftMargin = 0;
            params.rightMargin = org.lynxz.zzplayerlibrary.util.DensityUtil.dip2px(itemView.getContext(), 9);
        }
    }


    private TrackPositionIdEntity trackPosition;
    /**
     * Supplied by the host to report how many invites are done and to handle a tap on an empty
     * slot.
     */
    public interface InviteCallback extends HolderCallBack {
        int getCurInviteCount();
        void toInvite();
    }

}
