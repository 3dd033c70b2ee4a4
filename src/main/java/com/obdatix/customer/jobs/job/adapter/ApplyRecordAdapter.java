/*
 * Renders WApplyRecordBean entries as a vertical timeline in a ListView-style BaseAdapter. getView
 * inflates a row or reuses one, caching the row's child views in a RecordViewHolder stored as the
 * row's tag. It then styles the connector line and dots by position: the first row gets a white
 * top line and the alternate top dot, and the last row hides its downward line. The record list is
 * held by reference, so a caller that changes it must refresh the list view itself.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WApplyRecordBean;

import java.util.List;

public class ApplyRecordAdapter extends BaseAdapter {
    private Context context ;
    private  List<WApplyRecordBean> records;

    public ApplyRecordAdapter(Context context,List<WApplyRecordBean> records){
        this.context =context ;
        this.records =records ;
    }

    @Override
    public int getCount() {
        // A null list reads as empty instead of throwing, so the ListView simply shows no rows.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list was set; an out-of-range position still reaches List.get
        // and throws there.
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift whenever records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder =null ;
        if (convertView ==null){
            viewHolder = new RecordViewHolder();
            convertView =LayoutInflater.from(context).inflate(R.layout.recode_item, null);
            viewHolder.titleView  =convertView.findViewById(R.id.sign_title);
            viewHolder.timeView =convertView.findViewById(R.id.sign_detaltime);
            viewHolder.remarkView =convertView.findViewById(R.id.sign_detalRemark);
            viewHolder.lineView =convertView.findViewById(R.id.line1);
            viewHolder.topLineView =convertView.findViewById(R.id.top_line);
            // The top line's layout background is captured once, when the row is first built,
            // because the first-row branch overwrites it with a flat color and a recycled row
            // would otherwise keep that color.
            Drawable topLineBg = viewHolder.topLineView.getBackground();
            viewHolder.topLineBackground = topLineBg != null ? topLineBg.getConstantState() : null;
            viewHolder.dotView =convertView.findViewById(R.id.image_quare);
            viewHolder.topDotView =convertView.findViewById(R.id.top_quare);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (RecordViewHolder)convertView.getTag();
        }
        //最上面的数据 点和线变色
        if (position ==0){
            int color = context.getResources().getColor(R.color.white);
            viewHolder.topLineView.setBackgroundColor(color);
            viewHolder.dotView.setVisibility(View.GONE);
            viewHolder.topDotView.setVisibility(View.VISIBLE);
        }else {
            // Every row after the first gets its own fresh Drawable from the saved state,
            // restoring the layout look even on a row that earlier showed position 0. If the
            // layout gave the line no background, it is set to none.
            viewHolder.topLineView.setBackgroundDrawable(viewHolder.topLineBackground != null
                    ? viewHolder.topLineBackground.newDrawable(context.getResources()) : null);
            viewHolder.dotView.setVisibility(View.VISIBLE);
            viewHolder.topDotView.setVisibility(View.GONE);
        }

        //最下面一条记录隐藏竖线
        if (position ==(records.size() -1)){
            viewHolder.lineView.setVisibility(View.GONE);
        }else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        viewHolder.titleView.setText(records.get(position).getRecordTypeValue());
        viewHolder.timeView.setText(records.get(position).getCreateTime());
        // The remark view is always hidden, so only the type value and the creation time appear.
        viewHolder.remarkView.setVisibility(View.GONE);
        return  convertView ;
    }

    //报名记录条目的控件
    class RecordViewHolder{
        TextView titleView;//type 标题
        TextView timeView ;
        TextView remarkView ;
        View lineView ;
        View topLineView;
        /**
         * Per-row copy source for the top line's original background; null when the layout defines
         * none.
         */
        Drawable.ConstantState topLineBackground;
        ImageView dotView ;
        ImageView topDotView;
    }
}
