/*
 * Lists city search results with one text row each. The adapter itself is the click listener on
 * every inflated row, and each row's tag carries its bound CityClass. That lets onClick recover
 * the tapped city and pass it to the OnItemClickListener. updateData replaces the list and
 * refreshes the view, and it ignores null input, so the previous results stay on screen.
 */
package com.obdatix.selectcity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.R;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.List;

public class SearchCityReusltAdapter extends RecyclerView.Adapter<SearchCityReusltAdapter.ResultViewHolder> implements View.OnClickListener {

    private List<CityClass> cityList;
    private OnItemClickListener listener;
    private Context context;

    public SearchCityReusltAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind.
     */
    public void updateData(List<CityClass> dispatchSearchCityEntities) {
        if(dispatchSearchCityEntities!=null){
            this.cityList = dispatchSearchCityEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_city_result_item, parent, false);
        // One shared listener serves all rows, and the row identity comes from the view tag rather
        // than from the holder.
        view.setOnClickListener(this);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // Guards against a position beyond the current list, leaving such a row unrefreshed
        // instead of throwing.
        if(cityList!=null && cityList.size()>position){
            holder.refresh(cityList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to ClickAgent before it is handled.
        ClickAgent.onClick(v);
        // The tag is written only by ResultViewHolder.refresh, so a row that never received a
        // non-null city has no tag and the click is dropped.
        CityClass dispatchSearchCityEntity = (CityClass) v.getTag();
        if (dispatchSearchCityEntity != null) {
            listener.onItemClick(dispatchSearchCityEntity);
        }
    }

    /**
     * Holds the name text and the row view that doubles as the click target and tag carrier.
     */
    static class ResultViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        View clickView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_content);
            clickView = itemView;
        }

        /**
         * Does nothing when the TextView or the city is null, so the row keeps the text and tag
         * from any earlier bind.
         */
        public void refresh(CityClass dispatchSearchCityEntity){
            if(nameView!=null && dispatchSearchCityEntity !=null){
                nameView.setText(dispatchSearchCityEntity.getName());
                clickView.setTag(dispatchSearchCityEntity);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(CityClass cityClass);
    }
}
