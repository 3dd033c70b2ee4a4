/*
 * Assembles the newcomer welfare list inside a shared multi-type adapter: one feature item at
 * index 0, followed by either job items or a single empty-state item. Holders are registered by
 * view type, and one FunctionCallback is registered for all three types, so every row reports to
 * the same page object. The setters edit the adapter's own data list in place and then call
 * notifyDataSetChanged, except that setFeatureArea notifies only when asked.
 */
package com.galrarel.customer.signin.transform;

import com.galrarel.customer.signin.entity.NewerWelfareDetailBean;
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.galrarel.customer.signin.viewholder.NewerWelfareEmptyHolder;
import com.galrarel.customer.signin.viewholder.NewerWelfareFeatureHolder;
import com.galrarel.customer.signin.viewholder.NewerWelfareJobHolder;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.bean.AdapterItem;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

import java.util.Iterator;
import java.util.List;

/**
 * 新人福利页列表的组装：第 0 项为福利区，其后为推荐兼职或空状态
 */
public class NewerWelfareTransform {
    /**
     * These view-type ids key both the holder registry and the callback registry, and removeItems
     * also tells rows apart by them, so each value must stay distinct.
     */
    public static final int TYPE_FEATURE = 1;
    public static final int TYPE_JOB = 2;
    public static final int TYPE_EMPTY = 3;

    private final CommonMuliteAdapter adapter;

    public NewerWelfareTransform(CommonMuliteAdapter adapter) {
        this.adapter = adapter;
    }

    public void initAdapterHolder() {
        adapter.registerItemHolder(TYPE_FEATURE, NewerWelfareFeatureHolder.class);
        adapter.registerItemHolder(TYPE_JOB, NewerWelfareJobHolder.class);
        adapter.registerItemHolder(TYPE_EMPTY, NewerWelfareEmptyHolder.class);
    }

    public void setFunctionCallback(FunctionCallback callback) {
        adapter.registerHolderCallBack(TYPE_FEATURE, callback);
        adapter.registerHolderCallBack(TYPE_JOB, callback);
        adapter.registerHolderCallBack(TYPE_EMPTY, callback);
    }

    /**
     * 放入或替换福利区，notify 为 true 时刷新列表
     */
    public void setFeatureArea(NewerWelfareDetailBean bean, boolean notify) {
        List<AdapterItem> datas = adapter.getDatas();
        AdapterItem item = new AdapterItem(TYPE_FEATURE, bean);
        // Replaces only when index 0 is already a feature item; otherwise the item is inserted at
        // the front. Example: [JOB, JOB] becomes [FEATURE, JOB, JOB], and a second call with a new
        // bean replaces index 0, so the size stays 3.
        if (!datas.isEmpty() && datas.get(0).getViewType() == TYPE_FEATURE) {
            datas.set(0, item);
        } else {
            datas.add(0, item);
        }
        // Passing false lets a caller batch this with a later change that notifies anyway, such as
        // setJobList.
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setEmpty() {
        // Jobs and any earlier empty item are removed first, so the list ends as the feature item,
        // if present, plus exactly one empty item.
        removeItems(true);
        adapter.getDatas().add(new AdapterItem(TYPE_EMPTY, null));
        adapter.notifyDataSetChanged();
    }

    /**
     * 第一页替换原有兼职，之后的页追加在末尾
     */
    public void setJobList(List<RecommendViewWorkEntity> list, boolean isFirstPage) {
        // On the first page both jobs and the empty item are removed, so new jobs replace the old
        // ones. On later pages only the empty item goes, and jobs append after the earlier ones.
        // An empty first page leaves just the feature item, with no empty row.
        removeItems(isFirstPage);
        for (RecommendViewWorkEntity entity : list) {
            adapter.getDatas().add(new AdapterItem(TYPE_JOB, entity));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 去掉空状态项，withJobs 为 true 时连兼职项一起去掉
     */
    private void removeItems(boolean withJobs) {
        // Removes through the iterator because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException. The feature item never matches, so it always
        // survives.
        Iterator<AdapterItem> iterator = adapter.getDatas().iterator();
        while (iterator.hasNext()) {
            int type = iterator.next().getViewType();
            if (type == TYPE_EMPTY || (withJobs && type == TYPE_JOB)) {
                iterator.remove();
            }
        }
    }

    /**
     * One instance serves all three holders, and each holder casts getHolderCallback() to this
     * type before calling it.
     */
    public interface FunctionCallback extends HolderCallBack {
        /**
         * 福利倒计时结束
         */
        void countDownFinish();

        /**
         * 空状态点击重新加载
         */
        void reLoad();

        /**
         * 福利区主按钮：1 看视频，2 看岗位，3 去提现
         */
        void commitBtnClick(String type);

        /**
         * 点击第 position 项兼职
         */
        void jobItemClick(int position);

        void doWatchAd();

        void doViewJob();
    }
}
