/*
 * Shows a list of pages in a horizontal RecyclerView that a PagerSnapHelper snaps one page at a
 * time, with a row of dot images that marks the current page. currentItem is updated only when
 * scrolling settles, and the update refreshes the dots and fires onPageSelected. Auto-turning
 * posts a Runnable on this view that scrolls to the next index and reposts itself while turning is
 * true. setPages and setPageIndicator both rebuild the dots, so they can be called in either
 * order.
 */
package com.obdatix.common.view.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdatix.common.R;
import com.obdatix.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.obdatix.common.view.convenientbanner.holder.Holder;
import com.obdatix.common.view.convenientbanner.listener.OnItemClickListener;
import com.obdatix.common.view.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向翻页的轮播图，底部圆点指示当前页；startTurning 后每隔 TURNING_DURATION 自动翻到下一页，
 * 最后一页之后回到第一页。
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final long TURNING_DURATION = 3000L;

    private final RecyclerView recyclerView;
    private final LinearLayout indicatorLayout;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Copy of the page data; the adapter and the dots both read from it.
     */
    private final List<T> datas = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Two drawable ids, unselected then selected; without them no dots are drawn.
     */
    private int[] indicatorIds;
    /**
     * Index of the page last seen at rest; setPages resets it to 0.
     */
    private int currentItem;
    private boolean turning;
    private OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once stopTurning clears the flag or the list is empty. With 3
            // pages, from page 2 the target is (2 + 1) % 3 = 0, so the banner wraps back to the
            // first page.
            if (turning && datas.size() > 0) {
                recyclerView.smoothScrollToPosition((currentItem + 1) % datas.size());
                // Reposts itself. currentItem changes only when the scroll goes idle, so each tick
                // starts from the settled page.
                postDelayed(this, TURNING_DURATION);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_convenient_banner, this, true);
        recyclerView = findViewById(R.id.cb_loop_view);
        indicatorLayout = findViewById(R.id.cb_page_indicator);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(rv, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The page is read only when scrolling has stopped, from the view the snap helper
                // aligned, so positions passed during a drag are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
                    // Skips unknown or unchanged positions so onPageSelected fires once for each
                    // real page change.
                    if (position != RecyclerView.NO_POSITION && position != currentItem) {
                        currentItem = position;
                        updateIndicators();
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageSelected(position);
                        }
                    }
                }
                // Scroll-state changes are forwarded for every state, after any page selection.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(rv, newState);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // A new data set always starts indexing again at the first page.
        currentItem = 0;
        recyclerView.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                // The page layout comes from the creator, and the created Holder is taken to match
                // type T, hence the unchecked cast.
                return (Holder<T>) creator.createHolder(itemView);
            }

            @Override
            public void onBindViewHolder(Holder<T> holder, final int position) {
                holder.updateUI(datas.get(position));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Reports the position bound here; setPages installs a new adapter, so
                            // these positions always index into the current datas.
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
        buildIndicators();
        return this;
    }

    /**
     * @param ids 两张图：[0] 未选中，[1] 选中
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setBannerNestScrollEnable(boolean enable) {
        recyclerView.setNestedScrollingEnabled(enable);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public int getItemCount() {
        return datas.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void startTurning() {
        // Clearing first keeps at most one pending task, so calling startTurning twice does not
        // double the turning speed.
        stopTurning();
        turning = true;
        postDelayed(turningTask, TURNING_DURATION);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        // No dots are drawn without indicator images, or with zero pages or one page.
        if (indicatorIds == null || datas.size() <= 1) {
            return;
        }
        // Each dot gets dp_2 on both sides, so neighbouring dots sit twice that distance apart.
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_2);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        for (int i = 0; i < indicators.size(); i++) {
            // Image index 1 marks the current page and index 0 marks all others.
            indicators.get(i).setImageResource(indicatorIds[i == currentItem ? 1 : 0]);
        }
    }
}
