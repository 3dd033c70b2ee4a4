/*
 * Turns a list of ChineseMode entries into list rows, keeping only each entry's getChinese() text.
 * A constructor or setData fills the text list. setData also calls notifyDataSetChanged so the
 * list redraws. getView inflates a row or reuses one, then compares the row's text with
 * selectedValue. A match gets the green color and a visible underline; any other row gets gray
 * with the underline hidden.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class ChineseModeAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Matched by text, not by position. A null value highlights no row, and entries with equal
     * text are all highlighted.
     */
    private String selectedValue;

    public ChineseModeAdapter(Context context,String selectedValue, List<ChineseMode> items) {
        this.context = context;
        this.selectedValue = selectedValue;
        for (ChineseMode item : items) {
            this.items.add(item.getChinese());
        }
    }

    /**
     * Preselects the first entry's text. With a null context, or a null or empty list, nothing is
     * stored: context stays null and the row list stays empty.
     */
    public ChineseModeAdapter(Context context,  List<ChineseMode> items) {
        if (context != null && items!= null && items.size() > 0)  {
            this.context = context;
            for (ChineseMode item : items) {
                this.items.add(item.getChinese());
            }
            selectedValue = items.get(0).getChinese();
        }
    }

    /**
     * Keeps the current selectedValue, so a row is highlighted only if its new text still equals
     * it.
     */
    public void setData(List<ChineseMode> items) {
        this.items.clear();
        for (ChineseMode item : items) {
            this.items.add(item.getChinese());
        }
        this.notifyDataSetChanged();
    }

    public void setData(List<ChineseMode> items,String selectedValue) {
        this.items.clear();
        this.selectedValue = selectedValue;
        for (ChineseMode  item : items) {
            this.items.add(item.getChinese());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            // The view holder is stored as the row's tag, so a recycled convertView skips the
            // findViewById lookups.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.right_listview_item, null);
            itemViewHolder.nameText = convertView.findViewById(R.id.right_item_name);
            itemViewHolder.lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.nameText.setText(items.get(i));
        if (items.get(i).equals(selectedValue)) {
            itemViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.green_v44));
            itemViewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.gray6));
            // INVISIBLE, unlike GONE, keeps the underline's space, so selected and unselected rows
            // stay the same height.
            itemViewHolder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    class ItemViewHolder {
        TextView nameText;
        View lineView;
    }
}
