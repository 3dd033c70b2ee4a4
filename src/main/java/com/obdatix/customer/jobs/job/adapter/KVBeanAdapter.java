/*
 * Turns a list of KVBean entries into list rows, showing each entry's getValue() text. setData
 * clears and refills the text list, then calls notifyDataSetChanged. getView highlights each row
 * whose text equals selectedValue in green with a visible underline. Other rows get gray with the
 * underline hidden.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class KVBeanAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Matched against row text, not keys. Null highlights nothing, and rows with equal text are
     * all highlighted.
     */
    private String selectedValue;

    public KVBeanAdapter(Context context,String selectedValue, List<KVBean> items) {
        this.context = context;
        this.selectedValue = selectedValue;
        for (KVBean  item : items) {
            this.items.add(item.getValue());
        }
    }

    /**
     * Leaves selectedValue unchanged, so the highlight carries over to any refilled row with the
     * same text.
     */
    public void setData(List<KVBean> items) {
        this.items.clear();
        for (KVBean  item : items) {
            this.items.add(item.getValue());
        }
        this.notifyDataSetChanged();
    }

    public void setData(List<KVBean> items,String selectedValue) {
        this.items.clear();
        this.selectedValue = selectedValue;
        for (KVBean  item : items) {
            this.items.add(item.getValue());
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
            // The holder is kept as the view's tag, so reused rows skip the findViewById lookups.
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
            // INVISIBLE keeps the underline's space, so a row's height does not change with
            // selection.
            itemViewHolder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    class ItemViewHolder {
        TextView nameText;
        View lineView;
    }
}
