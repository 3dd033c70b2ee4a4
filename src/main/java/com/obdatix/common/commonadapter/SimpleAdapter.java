/*
 * Adapter with one Holder class for every row. onCreateViewHolder builds the holder by reflection
 * from its (Context, ViewGroup) constructor and attaches any registered HolderCallBack.
 * onBindViewHolder maps the layout position to a data position and hands the item to the
 * subclass's convert. When a click listener is set, it also reports whole-row clicks. The callback
 * and the listener must be set before holders are created or bound, or existing rows won't see
 * them.
 */
package com.obdatix.common.commonadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

/**
 * 单一 Holder 类型的列表适配器：Holder 类需有 (Context, ViewGroup) 的公开构造方法
 */
public abstract class SimpleAdapter<T> extends DataEngineAdapter<T> {

    public interface OnItemClickListener {
        /**
         * @param position    数据位置
         * @param subPosition 子项位置，整项点击时为 -1
         */
        void onItemClick(int position, int subPosition);
    }

    /**
     * The same class is created for every viewType; the viewType argument is ignored.
     */
    private final Class<? extends ItemViewHolder<?>> holderClass;
    private HolderCallBack holderCallBack;
    private OnItemClickListener onItemClickListener;

    public SimpleAdapter(Class<? extends ItemViewHolder<?>> holderClass, Context context) {
        super(context);
        this.holderClass = holderClass;
    }

    public abstract void convert(ItemViewHolder<Object> helper, T item, int dataPos);

    public void registerHolderCallBack(HolderCallBack callBack) {
        this.holderCallBack = callBack;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ItemViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder<Object> holder;
        try {
            // Any failure, including a missing constructor or an exception thrown inside it, is
            // wrapped in one RuntimeException.
            holder = (ItemViewHolder<Object>) holderClass.getConstructor(Context.class, ViewGroup.class)
                    .newInstance(getContext(), parent);
        } catch (Exception e) {
            throw new RuntimeException("Check Holder Constructor!!!", e);
        }
        // Only holders created after registerHolderCallBack get the callback.
        if (holderCallBack != null) {
            holder.setCallBack(holderCallBack);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<Object> holder, int position) {
        // autoLoadMore runs before the data check, so reaching a footer or load-more row can still
        // start a load.
        autoLoadMore(position);
        final int dataPos = getDataPosByLayoutPos(position);
        // Negative means the row is not a data row, for example a header or load-more row, so it
        // gets neither data nor a click handler.
        if (dataPos < 0) {
            return;
        }
        convert(holder, getItem(dataPos), dataPos);
        if (onItemClickListener != null) {
            // Replaced on every bind, so a reused holder always reports the dataPos it was bound
            // to last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(dataPos, -1);
                }
            });
        }
    }
}
