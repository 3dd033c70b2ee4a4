/*
 * Renders a HotCityEntity as a flow of tappable tags. The entity's name is split on commas, and
 * each piece becomes a TextView built in code, sized with pixel values converted from dp once in
 * the constructor. The isLocationCity flag picks the tag style, adding an icon plus extra padding
 * and margins, and it shifts the statistics positions. A tag click sends a statistics event, then
 * passes the name to the CityClickListener unless it is the loading or load-failed placeholder
 * text of a location row.
 */
package com.obdatix.selectcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.jetbrains.annotations.NotNull;

public class HotCityViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    private TagFlowLayout tagLayout;

    /**
     * 8dp value used as vertical padding and as the top and bottom tag margins.
     */
    private int spacing;

    //热门城市之间的间距
    private int itemSpacing;

    /**
     * 16dp, applied left and right only on location tags.
     */
    private int horizontalPadding;
    /**
     * The minimum height and width keep short names at a uniform tag size even when tags have no
     * horizontal padding.
     */
    private int minTagHeight;
    private int minTagWidth;

    /**
     * Set by bindData and read later by getView, the tag click lambda and onPageResume, so an
     * onPageResume before the first bind uses false.
     */
    private boolean locationCity;
    private JumpEntity jumpEntity;
    private TrackPositionIdEntity trackPosition;

    private CityListAdapter.CityClickListener clickListener;

    public HotCityViewHolder(View view) {
        super(view);
        trackPosition=new TrackPositionIdEntity(1999L,1002L);
        context = itemView.getContext();
        tagLayout = itemView.findViewById(R.id.tfl_hot_city);
        spacing = DimensionUtil.dp2px(context, 8);
        itemSpacing = DimensionUtil.dp2px(context, 12);
        horizontalPadding = DimensionUtil.dp2px(context, 16);
        minTagHeight = DimensionUtil.dp2px(context, 30);
        minTagWidth= DimensionUtil.dp2px(context,70);

        jumpEntity = new JumpEntity();
    }

    public void bindData(@NotNull HotCityEntity hotCityEntity) {
        // Splitting "A,B,C" gives three tags, a name without commas gives one tag, and an empty
        // name gives one empty tag; a null name throws.
        final String[] names = hotCityEntity.getName().split(",");
        locationCity = hotCityEntity.isLocationCity;
        // A new TagAdapter on each bind replaces the tags from the previous entity.
        tagLayout.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                // Each tag is a fresh TextView using the holder's context, with no view reuse.
                TextView tagTv = new TextView(context);
                tagTv.setText(name);
                tagTv.setMinHeight(minTagHeight);
                tagTv.setMinWidth(minTagWidth);
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setBackgroundResource(R.drawable.round_gray_border_white_bg);
                tagTv.setTextColor(Color.parseColor("#666666"));

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = itemSpacing;
                // Location tags get a left icon, padding on all sides and both vertical margins;
                // hot tags get only vertical padding and a bottom margin, relying on the minimum
                // width.
                if(locationCity){
                    tagTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_city_loaction,0,0,0);
                    tagTv.setPadding(horizontalPadding, spacing, horizontalPadding, spacing);
                    layoutParams.topMargin = spacing;
                    layoutParams.bottomMargin = spacing;
                }else{
                    layoutParams.bottomMargin = spacing;
                    tagTv.setPadding(0, spacing, 0, spacing);
                }
                tagTv.setLayoutParams(layoutParams);

                return tagTv;
            }
        });

        tagLayout.setOnTagClickListener((view, position, parent) -> {
            // names is captured from this bind, and the next bind installs a new listener with the
            // new array.
            String cityName = names[position];
            if (locationCity) {
                // Tapping the first tag (position 0) reports 1 in a location row and 2 in a hot
                // row, matching the 1L and 2L sent by onPageResume; a third hot tag reports 4.
                StatisticUtils.statisticNewEventActionC(trackPosition,position+1,jumpEntity);
                // The statistics event is already sent before this check, so placeholder taps are
                // still counted but never reach the listener.
                if(cityName.equals(context.getResources().getString(R.string.location_in_loading))||
                        cityName.equals(context.getResources().getString(R.string.location_load_failed))){
                    return false;
                }
            }else{
                StatisticUtils.statisticNewEventActionC(trackPosition,position+2,jumpEntity);
            }

            // The adapter sets the listener right after bindData, so a null check covers taps
            // before that call.
            if (clickListener != null) {
                clickListener.onCityClick(cityName);
            }
            return false;
        });
    }

    public void onPageResume() {
        // Reports one fixed index per row, whatever the number of tags.
        if(locationCity){
            StatisticUtils.statisticNewEventActionP(trackPosition,1L,jumpEntity);
        }else{
            StatisticUtils.statisticNewEventActionP(trackPosition,2L,jumpEntity);
        }
    }

    public static HotCityViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_city_layout, parent, false);
        return new HotCityViewHolder(view);
    }

    public void setOnItemClick(CityListAdapter.CityClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
