/*
 * Multi-type adapter over AdapterItem. Each item's view type chooses a Holder class registered for
 * that type. Registrations are kept in a SparseArray, so registering a type again replaces the
 * earlier class. A type with no registration looks up as null.
 */
package com.obdatix.common.commonadapter;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.bean.AdapterItem;

/**
 * 多类型列表适配器：按 AdapterItem 的类型取注册的 Holder 类
 */
public class CommonMuliteAdapter extends MuliteAdapter<AdapterItem> {
    /**
     * Keyed by view type; holds classes, not instances.
     */
    private final SparseArray<Class<? extends ItemViewHolder<?>>> holderClasses = new SparseArray<>();

    public CommonMuliteAdapter(Context context) {
        super(context);
    }

    /**
     * 注册某类型的 Holder 类，Holder 类需有 (Context, ViewGroup) 的公开构造方法
     */
    public void registerItemHolder(int viewType, Class<? extends ItemViewHolder<?>> holderClass) {
        // Register each type before the list builds holders for it.
        holderClasses.put(viewType, holderClass);
    }

    @Override
    public Class<? extends ItemViewHolder<?>> getItemViewHolderByType(int viewType) {
        return holderClasses.get(viewType);
    }

    @Override
    public int getItemViewTypeByData(AdapterItem data) {
        // A null item maps to type 0, so a Holder registered under 0 handles nulls.
        return data == null ? 0 : data.getViewType();
    }
}
