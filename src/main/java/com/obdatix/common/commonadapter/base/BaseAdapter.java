/*
 * Adapter base that lays rows out as optional header, then either the empty layout (when there is
 * no data) or one row per item, then optional footer, then a load-more row. getItemCount adds
 * these parts together, and the position helpers remove the header offset to get data indexes.
 * Load-more state lives in the loading and loadEnd flags. autoLoadMore sets loading,
 * loadMoreComplete or loadMoreEnd clear it, and setDatas resets both flags. Attach and detach
 * events are passed on to DataEngineHolder holders.
 */
package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类。布局顺序：头部、空布局或数据行、尾部、加载更多
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<Object>> {
    /**
     * Fixed view types for the header, footer, empty, load-more and special rows. Each one is
     * returned by its getter below.
     */
    private static final int HEADER_TYPE = 0x10000111;
    private static final int FOOTER_TYPE = 0x10000222;
    private static final int EMPTY_TYPE = 0x10000333;
    private static final int LOAD_MORE_TYPE = 0x10000444;
    private static final int SPECIAL_TYPE = 0x10000555;

    /**
     * 加载更多
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    private List<T> datas = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the RecyclerView alive. It stays null until the
     * adapter is attached.
     */
    private WeakReference<RecyclerView> weakRecyclerView;

    private View headerLayout;
    private View footerLayout;
    private View emptyLayout;
    private ItemViewHolder<Object> headHolder;
    private ItemViewHolder<Object> footHolder;
    private BaseLoadMoreView baseLoadMoreView;

    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadEnd;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        weakRecyclerView = new WeakReference<>(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        // Only DataEngineHolder holders receive attach and detach events; all others are skipped.
        if (holder instanceof DataEngineHolder) {
            ((DataEngineHolder) holder).attachWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof DataEngineHolder) {
            ((DataEngineHolder) holder).detachWindow();
        }
    }

    public WeakReference<RecyclerView> getWeakRecyclerView() {
        return weakRecyclerView;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        // Keeps the caller's list itself, not a copy. A null argument becomes an empty list. Both
        // load flags are reset so a fresh data set can load more again.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        loading = false;
        loadEnd = false;
        notifyDataSetChanged();
    }

    public void setData(int index, T data) {
        datas.set(index, data);
        // Shifted by the header row: with a header, index 2 refreshes adapter position 3.
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public int getDataCount() {
        return datas.size();
    }

    public T getItem(int dataPos) {
        // Returns null for out-of-range positions instead of throwing, so callers can pass the -1
        // that getDataPosByLayoutPos uses for non-data rows.
        if (dataPos < 0 || dataPos >= datas.size()) {
            return null;
        }
        return datas.get(dataPos);
    }

    public int getDataPosByLayoutPos(int layoutPos) {
        // With a header and 3 items: layout position 0 gives -1, position 1 gives 0, and position
        // 4 gives 3, which is not below 3, so -1. Positions before the header offset come out
        // negative.
        int dataPos = layoutPos - getHeaderLayoutCount();
        return dataPos < datas.size() ? dataPos : -1;
    }

    public T getItemByLayoutPos(int layoutPos) {
        return getItem(getDataPosByLayoutPos(layoutPos));
    }

    public View getItemView(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public View getHeaderLayout() {
        return headerLayout;
    }

    public View getFooterLayout() {
        return footerLayout;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Each of the header and footer is one row or none.
     */
    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }

    public ItemViewHolder<Object> getHeadHolder() {
        return headHolder;
    }

    public void setHeadHolder(ItemViewHolder<Object> headHolder) {
        this.headHolder = headHolder;
    }

    public ItemViewHolder<Object> getFootHolder() {
        return footHolder;
    }

    public void setFootHolder(ItemViewHolder<Object> footHolder) {
        this.footHolder = footHolder;
    }

    public BaseLoadMoreView getBaseLoadMoreView() {
        return baseLoadMoreView;
    }

    /**
     * 有加载更多布局且设置了监听时，末尾显示加载更多行
     */
    public boolean isLoadMoreEnable() {
        // Both the listener and a load-more view are needed. Without either, no load-more row is
        // counted.
        return loadMoreListener != null && baseLoadMoreView != null;
    }

    public int getHeaderType() {
        return HEADER_TYPE;
    }

    public int getFooterType() {
        return FOOTER_TYPE;
    }

    public int getEmptyType() {
        return EMPTY_TYPE;
    }

    public int getLoadMoreType() {
        return LOAD_MORE_TYPE;
    }

    public int getSpecialType() {
        return SPECIAL_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + getFooterLayoutCount();
        // The empty layout replaces the data rows only when there are no items. With a header, a
        // footer, no items, an empty layout and load-more enabled, the count is 1+1+1+1=4. With 5
        // items it is 1+1+5+1=8.
        if (datas.isEmpty() && emptyLayout != null) {
            count += 1;
        } else {
            count += datas.size();
        }
        if (isLoadMoreEnable()) {
            count += 1;
        }
        return count;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 绑定到最后一条数据时触发加载更多（加载中或已到底时不触发）
     */
    public void autoLoadMore(int position) {
        // No load starts while one is running, after the end is reached, or when there is no data
        // at all.
        if (loadMoreListener == null || loading || loadEnd || datas.isEmpty()) {
            return;
        }
        // Triggers at the last data row or any row after it. With a header and 10 items the
        // threshold is 1+10-1=10, so positions 10 and up start a load.
        if (position < getHeaderLayoutCount() + datas.size() - 1) {
            return;
        }
        // Set before the callback so a re-entrant bind during onLoadMore can't start a second
        // load.
        loading = true;
        loadMoreListener.onLoadMore();
    }

    /**
     * 本页加载完成，可以继续加载
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * 没有更多数据
     */
    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
    }
}
