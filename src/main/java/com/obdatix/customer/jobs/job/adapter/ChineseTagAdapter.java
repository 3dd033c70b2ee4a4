/*
 * Shows ChineseMode options as tappable tags and keeps at most one of them selected. Each bound
 * tag gets a TagClickListener that calls onTagSelected, which stores the chosen mode and rebinds
 * every row. After the rebind, the chosen tag shows the green outlined style with white text and
 * all others show the gray style. getSelectMode exposes the choice, which is null until the first
 * tap.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;

import java.util.List;

public class ChineseTagAdapter extends RecyclerView.Adapter<ChineseTagAdapter.TagViewHolder> {
    private List<ChineseMode> modes;
    private LayoutInflater inflater;
    private ChineseMode selectMode;

    public ChineseTagAdapter(List<ChineseMode> modes) {
        this.modes = modes;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View inflate = inflater.inflate(R.layout.jobs_item_tag_complain, parent, false);
        return new TagViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final ChineseMode chineseMode = modes.get(position);
        // Selection is checked by reference, so only the exact instance passed to onTagSelected is
        // highlighted, not an equal copy.
        if (chineseMode != selectMode) {
            holder.tagText.setBackgroundResource(R.drawable.shape_gray_2r);
            holder.tagText.setTextColor(holder.tagText.getContext().getResources().getColor(R.color.c_6c6c6c));
        } else {
            holder.tagText.setBackgroundResource(R.drawable.shape_green_rect_stroke_2r);
            holder.tagText.setTextColor(holder.tagText.getContext().getResources().getColor(R.color.white));
        }
        // A null label is turned into a non-null string before it is displayed.
        holder.tagText.setText(StringUtils.getNoNullString(chineseMode.getChinese()));
        holder.tagText.setOnClickListener(new TagClickListener(this, chineseMode));
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tvTagComplain);
        }

        public void bindToView(ChineseMode chineseMode) {
            tagText.setText(chineseMode.getChinese());
        }
    }

    @Nullable
    public ChineseMode getSelectMode() {
        return selectMode;
    }

    /**
     * Tapping the already-selected tag changes nothing, so a selection can be replaced from the UI
     * but never cleared.
     */
    final void onTagSelected(ChineseMode chineseMode, View view) {
        if (selectMode != chineseMode) {
            selectMode = chineseMode;
            // A full rebind is used because two rows change style at once: the old selection and
            // the new one.
            notifyDataSetChanged();
        }
    }
}
