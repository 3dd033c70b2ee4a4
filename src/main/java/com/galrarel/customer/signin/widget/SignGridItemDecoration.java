/*
 * Item offsets for a two-column grid, with gaps derived from 5dp at the device density.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列配置宫格的间距
 */
public class SignGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SignGridItemDecoration(Context context) {
        // On a density of 3 the space is 15px. The int cast truncates any fractional result.
        space = (int) (context.getResources().getDisplayMetrics().density * 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions get the space on their right and odd positions on their left, so each
        // pair shares one gap between them. Every item gets twice the space below it. A position
        // of -1 gives -1 % 2 = -1 and is treated like an odd one.
        outRect.left = position % 2 == 0 ? 0 : space;
        outRect.right = position % 2 == 0 ? space : 0;
        outRect.bottom = space * 2;
    }
}
