/*
 * Shows one city name row. bindData stores the CityClass and its adapter position, and the click
 * handler set up in the constructor reads them when clicked, so it reports whatever was bound
 * last. A click goes to ClickAgent, then to the CityClickListener if one is set, then to a
 * statistics click event; onPageResume sends the matching P event with the same tracking data.
 */
package com.obdatix.selectcity.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter;
import com.qtshe.mobile.aop.track.click.ClickAgent;

public class CityViewHolder extends RecyclerView.ViewHolder{
    private TextView titleView;
    private CityClass cityItem;
    private JumpEntity jumpEntity;
    private TrackPositionIdEntity trackPosition;
    /**
     * Updated on each bind and sent as the item index in both statistics events.
     */
    public int position;
    private CityListAdapter.CityClickListener clickListener;

    public CityViewHolder(View view) {
        super(view);
        titleView = itemView.findViewById(R.id.title);
        // Registered once per holder, and it reads the fields rather than capturing values, so it
        // stays correct when the holder is reused for another row.
        itemView.setOnClickListener(view1 -> {
            ClickAgent.onClick(view1);
            if(clickListener!=null){
                clickListener.onCityClick(cityItem);
            }

            // Sent even when no listener is set.
            StatisticUtils.statisticNewEventActionC(trackPosition,position,jumpEntity);
        });
        jumpEntity=new JumpEntity();
        // Fixed tracking pair shared by every city row, built once per holder.
        trackPosition=new TrackPositionIdEntity(1999L,1001L);
    }

    public void bindData(CityClass cityClass,int position){
        this.cityItem = cityClass;
        // cityClass must be non-null, since its name field is read directly.
        titleView.setText(cityItem.name);
        this.position=position;
    }

    public void onPageResume() {
        StatisticUtils.statisticNewEventActionP(trackPosition,position,jumpEntity);
    }

    public void setOnItemClick(CityListAdapter.CityClickListener clickListener){
        this.clickListener = clickListener;
    }

    public static CityViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityViewHolder(view);
    }
}
