/*
 * Renders the data-less empty-state row of the newcomer welfare list. Its only interaction is the
 * reload text, whose click is forwarded to the page as FunctionCallback.reLoad.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galrarel.customer.signin.transform.NewerWelfareTransform;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.bean.AdapterItem;

/**
 * 新人福利页：没有推荐兼职时的空状态，可重新加载
 */
public class NewerWelfareEmptyHolder extends ItemViewHolder<AdapterItem> {

    public NewerWelfareEmptyHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.newer_welfare_empty_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterItem data, int position) {
        setOnClick(R.id.newer_welfare_empty_reload_tv);
    }

    @Override
    public void onViewClick(int viewId) {
        // If no callback has been registered, the click is ignored; otherwise the holder callback
        // is cast to FunctionCallback, the type the transform registers.
        if (viewId == R.id.newer_welfare_empty_reload_tv && getHolderCallback() != null) {
            ((NewerWelfareTransform.FunctionCallback) getHolderCallback()).reLoad();
        }
    }
}
