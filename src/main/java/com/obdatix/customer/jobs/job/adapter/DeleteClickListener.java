/*
 * Click listener for one search-history row's delete icon. It reports the click to ClickAgent,
 * then hands SearchHistoryAdapter.onDeleteClicked the row position it was created with.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.qtshe.mobile.aop.track.click.ClickAgent;

final class DeleteClickListener implements View.OnClickListener {
    private final int position;
    private final SearchHistoryAdapter adapter;

    DeleteClickListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClickAgent.onClick(v);
        adapter.onDeleteClicked(position, v);
    }
}
