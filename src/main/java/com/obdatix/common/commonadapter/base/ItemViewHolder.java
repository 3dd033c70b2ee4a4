/*
 * Base holder that looks up child Views by id and caches them per holder. The setters look up the
 * view and change it only if it is found, so a missing id is silently skipped. setOnClick sends
 * clicks to onViewClick, which subclasses override to react by id. The HolderCallBack is set by
 * the adapter and read back through getHolderCallback.
 */
package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.commonadapter.listener.HolderCallBack;

/**
 * 列表项 Holder 基类：缓存子 View，提供常用的设置方法与点击分发
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Cache of child views per id for the life of this holder.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private HolderCallBack holderCallBack;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(T data, int position);

    public void setCallBack(HolderCallBack callBack) {
        this.holderCallBack = callBack;
    }

    public HolderCallBack getHolderCallback() {
        return holderCallBack;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // A missing id is stored as null, which reads back as a miss, so findViewById runs again
        // on every call for that id.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong View type fails with ClassCastException where the result
        // is used.
        return (V) view;
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        // The view must be a TextView; any other View type fails the cast.
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 显示或隐藏（占位）
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 隐藏（不占位）或显示
     */
    public void setGone(@IdRes int viewId, boolean gone) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 点击该 View 时回调 onViewClick
     */
    public void setOnClick(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            // Calling this again for the same id replaces the earlier listener. viewId is captured
            // so one handler can serve several views.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClick(viewId);
                }
            });
        }
    }

    /**
     * No-op default; subclasses switch on viewId.
     */
    public void onViewClick(@IdRes int viewId) {
    }
}
