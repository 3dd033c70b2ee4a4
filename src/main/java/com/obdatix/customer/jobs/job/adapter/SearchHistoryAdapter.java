/*
 * Shows search-history entries in a ListView-style adapter where each row's type icon acts as a
 * delete button. getView reuses rows through a HistoryViewHolder tag and attaches a
 * DeleteClickListener for the row's position. A tap comes back through onDeleteClicked, which
 * looks up the entry in the current list and passes it to the OnHistoryDeleteListener given at
 * construction. The adapter removes nothing itself; the listener can push a new list through
 * setSearchHistoryItemBeanList, which also refreshes the view.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter{
    private Context context ;
    private OnHistoryDeleteListener  deleteListener ;
    private List<SearchHistoryItemBean> historyList ;


    public SearchHistoryAdapter(Context context, List<SearchHistoryItemBean> historys,OnHistoryDeleteListener deleteListener) {
        this.context = context;
        this.historyList = historys ;
        this.deleteListener =deleteListener ;
    }

    public void setSearchHistoryItemBeanList(List<SearchHistoryItemBean> historys){
        this.historyList = historys ;
        // Swapping the reference and notifying makes the ListView re-query getCount and rebind its
        // visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList == null ? null : historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.searchhistory_item, null);
            viewHolder.nameView = convertView.findViewById(R.id.tv_historyname);
            viewHolder.typeIcon = convertView.findViewById(R.id.search_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        // A new listener is set on each bind, so a reused row deletes the entry it shows now, not
        // the one it first showed.
        viewHolder.typeIcon.setOnClickListener(new DeleteClickListener(this, position));
        SearchHistoryItemBean searchHistory = historyList.get(position);
        viewHolder.nameView.setText(searchHistory.getHistoryName());
        return convertView;
    }

    final void onDeleteClicked(int position, View v) {
        // The position is resolved against historyList at click time, so that index must still
        // exist. A deleteListener must have been supplied, since it is called without a null
        // check.
        deleteListener.deleteHistory(historyList.get(position));
    }



    class HistoryViewHolder {
        TextView nameView;
        ImageView typeIcon ;
    }

    public interface  OnHistoryDeleteListener{
        void deleteHistory(SearchHistoryItemBean searchHistoryItemBean);
    }
}
