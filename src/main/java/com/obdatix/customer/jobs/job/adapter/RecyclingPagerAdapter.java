package com.obdatix.customer.jobs.job.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that keeps views removed by destroyItem in a ViewRecycler. It hands them back to
 * getView as convertView for later pages of the same view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    static final int ITEM_VIEW_TYPE_IGNORE = -1;

    private final ViewRecycler recycleBin;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycleBin = viewRecycler;
        // This is called from the constructor, before subclass fields are initialised. An override
        // of getViewTypeCount must therefore return a constant that does not depend on those
        // fields.
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler is updated before the pager is told to re-query its items.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view;
        // Items of type ITEM_VIEW_TYPE_IGNORE always receive a null convertView and never reuse a
        // view.
        if (viewType != ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, viewType);
        } else {
            view = null;
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The type is recomputed from the position. It must equal the type used at
        // instantiateItem, or the view is filed under the wrong type.
        int viewType = getItemViewType(position);
        if (viewType != ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough here.
        return view == object;
    }

    /**
     * <p>Returns the number of types of Views that will be created by
     * {@link #getView(int, View, ViewGroup)}.</p>
     *
     * @return The number of types Views that will be created by this adapter
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be created by {@link #getView(int, View, ViewGroup)}
     * for the specified item.
     *
     * @param position The position of the item within the adapter's data set whose view type we
     *                 want.
     * @return An integer representing the type of View. {@link #ITEM_VIEW_TYPE_IGNORE} disables
     * recycling for the item.
     * @see #ITEM_VIEW_TYPE_IGNORE
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

}
