package com.obdatix.customer.jobs.job.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Cache of scrapped views with one heap per view type. Within a heap, views are keyed by the
 * position they last showed.
 */
public class ViewRecycler {
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    private SparseArray<View> currentScrapViews;

    /**
     * Views removed from the AdapterView and stored for later reuse.
     * The array is indexed by view type, each SparseArray is keyed by the position of the view.
     */
    private  SparseArray<View>[] scrapViewsByType;
    /**
     * setViewTypeCount must run before views are added or fetched, because the heaps are null
     * until then.
     */
    private int viewTypeCount;
    /**
     * Gets the view stored for a position, or else the last view in a scrap heap.
     *
     * @param scrapHeap the heap
     * @param position the position to look for
     * @return the matched or last view, or null if the heap is empty
     */
    static View retrieveFromScrap(SparseArray<View> scrapHeap, int position) {
        // Prefers the view that last showed the same position, which may need less rebinding.
        // Otherwise it takes the entry with the largest position, since SparseArray keeps keys
        // sorted. The returned view is always removed from its heap.
        final int size = scrapHeap.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapHeap.keyAt(i);
                View view = scrapHeap.get(fromPosition);
                if (fromPosition == position) {
                    scrapHeap.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapHeap.valueAt(index);
            scrapHeap.remove(scrapHeap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
    public void setViewTypeCount(int viewTypeCount) {
        // At least one type is required. Calling this again replaces every heap and drops all
        // scrapped views.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        // With a single type, every call goes through heap 0.
        currentScrapViews = scrapViews[0];
        scrapViewsByType = scrapViews;
    }
    protected boolean shouldRecycleViewType(int viewType) {
        // Negative view types are never put in a scrap heap.
        return viewType >= 0;
    }

    View getScrapView(int position, int type) {
        // With one type the type argument is ignored. Otherwise a type outside the range returns
        // null instead of throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, position);
        } else if (type >= 0 && type < scrapViewsByType.length) {
            return retrieveFromScrap(scrapViewsByType[type], position);
        }
        return null;
    }
    void addScrapView(View scrap, int position, int viewType) {

        if (viewTypeCount == 1) {
            // A view already stored at this position is replaced. With several types, viewType
            // must be in 0..viewTypeCount-1 or the array access throws.
            currentScrapViews.put(position, scrap);
        } else {
            scrapViewsByType[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Drops any accessibility delegate set while the view was shown, so it is not carried
            // to the view's next position.
            scrap.setAccessibilityDelegate(null);
        }

    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = currentScrapViews;
        final int count = activeViews.length;
        // Each slot is cleared as it is scrapped, so a view is moved at most once. Its key is its
        // index in activeViews.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!shouldRecycleViewType(whichScrap)) {
                    // Discard all views of this type

                    continue;
                }

                if (multipleScraps) {
                    scrapViews = scrapViewsByType[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }

            }
        }

        pruneScrapViews();
    }


    /**
     * Trims each heap to at most activeViews.length entries, removing the largest positions first.
     * For example, 5 scraps with 3 active removes the two highest keys. When a heap is already
     * within the limit, nothing is removed.
     */
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViewsByType;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViews[i];
            int size = scrapPile.size();
            final int extras = size - maxViews;

            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }
}
