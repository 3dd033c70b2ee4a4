/*
 * Shows a mixed list of city entries in a RecyclerView, where elements that are HotCityEntity
 * become a block of hot-city tags and every other element becomes a single city row. The runtime
 * type of each list element drives getItemViewType, and onCreateViewHolder uses that type to pick
 * the holder. Binding gives each holder the same click listener. Attaching a holder to the window
 * fires its statistics event.
 */
package com.obdatix.selectcity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.obdatix.selectcity.viewholder.CityViewHolder;
import com.obdatix.selectcity.viewholder.HotCityViewHolder;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes, compared only with each other inside this adapter.
     */
    private static final int TYPE_HOT_CITY = 1;
    private static final int TYPE_CITY = 2;

    private List<CityClass> cityList;
    private CityClickListener clickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_HOT_CITY gets a CityViewHolder.
        return viewType == TYPE_HOT_CITY ? HotCityViewHolder.newInstance(parent) : CityViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The HotCityEntity cast holds because a HotCityViewHolder is only created, and recycled,
        // for positions whose element getItemViewType found to be a HotCityEntity.
        if (holder instanceof HotCityViewHolder) {
            ((HotCityViewHolder) holder).bindData((HotCityEntity) cityList.get(position));
            ((HotCityViewHolder) holder).setOnItemClick(clickListener);
        } else if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bindData(cityList.get(position),position);
            ((CityViewHolder) holder).setOnItemClick(clickListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, including when a row scrolls back into view, so the event can fire
        // many times for one row.
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).onPageResume();
        } else if (holder instanceof HotCityViewHolder) {
            ((HotCityViewHolder) holder).onPageResume();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return cityList.get(position) instanceof HotCityEntity ? TYPE_HOT_CITY : TYPE_CITY;
    }

    /**
     * Stores the reference without calling a notify method, so the caller must notify the adapter
     * after replacing the list.
     */
    public void setList(List<CityClass> cityList) {
        this.cityList = cityList;
    }

    public List<CityClass> getList(){
        return cityList;
    }

    @Override
    public int getItemCount() {
        // A list still null before setList gives zero items, so get() is never reached.
        return cityList == null ? 0 : cityList.size();
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A plain row reports the whole CityClass, while a hot-city tag reports only the tag's name
     * string.
     */
    public interface CityClickListener {

        void onCityClick(CityClass cityClass);

        void onCityClick(String name);
    }
}
