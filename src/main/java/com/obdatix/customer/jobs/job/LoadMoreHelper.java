/*
 * Watches a RecyclerView's downward scrolling and asks the listener for the next page once the
 * last visible row is near the end. The loading flag blocks repeat requests until the caller calls
 * initLoading after the page arrives. reset rewinds to page 1 after a refresh. Requests happen
 * only after setLoadMoreAble(true), with a listener set and a LinearLayoutManager.
 */
package com.obdatix.customer.jobs.job;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到底部时加载下一页；页码从 1 开始，reset 回到第 1 页
 */
public class LoadMoreHelper {
    private static final int PRELOAD_COUNT = 2;
    private boolean loadMoreAble;
    private boolean loading;
    private int currPage = 1;
    private LoadMoreListener loadMoreListener;

    public LoadMoreHelper(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (dy <= 0), a disabled helper, a load in flight or a missing
                // listener all skip the check.
                if (dy <= 0 || !loadMoreAble || loading || loadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Fires within PRELOAD_COUNT rows of the end: with 20 items, a last visible
                    // position of 17 (20 - 1 - 2) or more fires, and the first time it requests
                    // page 2.
                    if (lastVisible >= layoutManager.getItemCount() - 1 - PRELOAD_COUNT) {
                        // Set before the callback so later scroll events during this page's load
                        // are ignored; the listener receives the already incremented page.
                        loading = true;
                        currPage++;
                        loadMoreListener.onLoadMore(currPage);
                    }
                }
            }
        });
    }

    public void setLoadMoreAble(boolean loadMoreAble) {
        this.loadMoreAble = loadMoreAble;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 列表刷新后回到第 1 页
     */
    public void reset() {
        currPage = 1;
        loading = false;
    }

    /**
     * 一页加载结束，可以再加载下一页
     */
    public void initLoading() {
        loading = false;
    }

    public interface LoadMoreListener {
        void onLoadMore(int currPage);
    }
}
