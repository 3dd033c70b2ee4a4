/*
 * Binds one recommended-job row: title, salary, date, address, and a viewed or to-view label. The
 * label and the row's selected state both come from getHasViewJob. A row click first reports its
 * adapter position through FunctionCallback.jobItemClick, then opens the "/jobs/workdetail" route
 * with the job's partJobId.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.galrarel.customer.signin.transform.NewerWelfareTransform;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.bean.AdapterItem;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

/**
 * 新人福利页的推荐兼职：点击记下位置并打开岗位详情，看过的标为已浏览
 */
public class NewerWelfareJobHolder extends ItemViewHolder<AdapterItem> {
    private RecommendViewWorkEntity entity;
    /**
     * The adapter position at bind time. It counts the feature item at index 0, so the first job
     * after that item is position 1.
     */
    private int position;

    public NewerWelfareJobHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.newer_welfare_job_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterItem data, int position) {
        this.entity = (RecommendViewWorkEntity) data.getData();
        this.position = position;
        setText(R.id.newer_welfare_job_title_tv, entity.title);
        setText(R.id.newer_welfare_job_salary_tv, entity.salary);
        setText(R.id.newer_welfare_job_date_tv, entity.jobDate);
        setText(R.id.newer_welfare_job_address_tv, entity.addressBuilding);
        setText(R.id.newer_welfare_job_status_tv, getContext().getString(entity.getHasViewJob()
                ? R.string.newer_welfare_job_viewed : R.string.newer_welfare_job_to_view));
        // The selected state mirrors the viewed flag, so state-based drawables in the row layout
        // can follow it.
        itemView.setSelected(entity.getHasViewJob());
        setOnClick(R.id.newer_welfare_job_root);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.newer_welfare_job_root) {
            if (getHolderCallback() != null) {
                ((NewerWelfareTransform.FunctionCallback) getHolderCallback()).jobItemClick(position);
            }
            // Navigation happens even when no callback is registered; the callback only learns the
            // position first.
            RouterBuilder.newInstance("/jobs/workdetail")
                    .withLong("partJobId", entity.partJobId)
                    .navigation(getContext());
        }
    }
}
