/*
 * RecyclerView that asks for the next page when a downward scroll shows the last item. Loading is
 * blocked by the loading flag until setLoadMore or this class's notifyDataSetChanged clears it.
 * Nothing fires until setLoadMore(true), because loadMore starts out false. Only
 * LinearLayoutManager and its subclasses are checked; other layout managers never trigger a load.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到最后一项时回调 onLoadMore；loadMore 为 false 或上一页还没回来（setLoadMore/notifyDataSetChanged 之前）时不再回调。
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMore;
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and dy of 0 are ignored, so loading never starts from an upward
                // scroll.
                if (!loadMore || loading || onLoadMoreListener == null || dy <= 0) {
                    return;
                }
                LayoutManager manager = getLayoutManager();
                Adapter adapter = getAdapter();
                // With 20 items, a last visible position of 19 meets 19 >= 19 and triggers a load.
                if (manager instanceof LinearLayoutManager && adapter != null
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // Set before the callback so later scroll events during the load don't fire
                    // again.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // Turning paging on or off also ends any load in progress.
        this.loading = false;
    }

    /**
     * 刷新数据，同时结束本次加载。
     */
    public void notifyDataSetChanged() {
        // Clears the flag even without an adapter, so the next page can still be requested.
        loading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
