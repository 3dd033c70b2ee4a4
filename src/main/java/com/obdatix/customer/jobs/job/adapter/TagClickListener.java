/*
 * Click listener for one ChineseTagAdapter tag. It reports the click to ClickAgent, then passes
 * its fixed ChineseMode and the view to onTagSelected so the adapter can update its single
 * selection.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.obdatix.common.entity.ChineseMode;
import com.qtshe.mobile.aop.track.click.ClickAgent;

final class TagClickListener implements View.OnClickListener {
    private final ChineseMode mode;
    private final ChineseTagAdapter adapter;

    TagClickListener(ChineseTagAdapter adapter, ChineseMode chineseMode) {
        this.adapter = adapter;
        mode = chineseMode;
    }

    @Override
    public void onClick(View v) {
        ClickAgent.onClick(v);
        adapter.onTagSelected(mode, v);
    }
}
