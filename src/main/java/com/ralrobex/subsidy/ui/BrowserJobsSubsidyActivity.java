/*
 * Shows the daily job-browsing task, in which each listed job viewed for long enough counts toward
 * finishing the task. Task totals come from the serializable task_info extra. The presenter loads
 * the list into a CommonSimpleAdapter of BrowseJobHolder, and the adapter callback decides whether
 * the detail screen gets a countdown. The detail screen's result comes back through
 * onActivityResult, which asks the presenter to record a finished job. onFinishJobBrowserSuccess
 * then raises finishedCount, capped at bizCount, and refreshes the counter.
 */
package com.ralrobex.subsidy.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.hired.R;
import com.ralrobex.subsidy.adapter.BrowseJobHolder;
import com.ralrobex.subsidy.contract.SubsidyContract;
import com.ralrobex.subsidy.entity.CurrentTaskSubsidyEntity;
import com.ralrobex.subsidy.presenter.SubsidyPresenterImpl;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.List;

@Route(path = "/subsidy/browserJob")
public class BrowserJobsSubsidyActivity extends AbsBackActivity<SubsidyContract.SubsidyPresenter> implements SubsidyContract.SubsidyView {
    private TextView browserCountView;
    private TextView browserInfoView;
    private RecyclerView recyclerView;
    private TextView subsidyAmountView;

    private CommonSimpleAdapter<WorkEntity> adapter;
    private int bizCount;
    private int finishedCount;
    private CurrentTaskSubsidyEntity taskInfo;
    private SwipeRefreshLayout refreshLayout;
    /**
     * 1000 * 10 = 10000 is passed as count_down_time for jobs not yet browsed today; the toast
     * below asks for ten seconds of browsing.
     */
    private static final long COUNT_DOWN_TIME = 1000 * 10;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser_jobs_layout;
    }

    @Override
    protected void initView() {
        setTitle("每日任务领补贴");
        // This is created before the presenter.getJobs() calls below, which use the inherited
        // presenter field rather than the result of this expression.
        new SubsidyPresenterImpl(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("task_info")) {
            taskInfo = (CurrentTaskSubsidyEntity) intent.getSerializableExtra("task_info");
            if (taskInfo != null) {
                finishedCount = taskInfo.finishCnt;
                bizCount = taskInfo.bizCnt;
            }
        }
        initAdapter();
        browserCountView = findViewById(R.id.tv_browser_count);
        browserInfoView = findViewById(R.id.tv_browser_info);
        subsidyAmountView = findViewById(R.id.tv_subsidy_amount);
        refreshLayout = findViewById(com.obdatix.point.R.id.swipe_refresh_layout);
        // The call is posted so the spinner starts after the layout is attached; onGetJobsSuccess
        // and hideProgress stop it.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getJobs();
            }
        });
        refreshBrowseCount();
        presenter.getJobs();
        if (taskInfo != null) {
            browserInfoView.setText("浏览" + bizCount + "个兼职，领" + taskInfo.allowance + "元补贴");
            subsidyAmountView.setText(taskInfo.allowance + "元");
        }
    }

    private void initAdapter() {
        adapter = new CommonSimpleAdapter<>(BrowseJobHolder.class, this);

        adapter.registerHolderCallBack(new BrowseJobHolder.BrowseJobCallback() {
            @Override
            public long getCountDownTime(String partJobId) {
                // A job already listed for today gets 0 instead of 10000.
                return hasBrowsedToday(partJobId)? 0 : COUNT_DOWN_TIME;
            }

            @Override
            public boolean showCountDown() {

                // Countdowns are offered only while the task is unfinished. For example, bizCount
                // 5 with finishedCount 5 returns false, and the holder then leaves out
                // count_down_time.
                return bizCount > 0 && finishedCount < bizCount;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void refreshBrowseCount() {
        // With no task_info extra, both counts stay 0, so this shows 已浏览(0/0).
        browserCountView.setText("已浏览(" + finishedCount + "/" + bizCount + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK && data.hasExtra("count_down_time")) {
            long countDown = data.getLongExtra("count_down_time", 0);
            // A positive remainder means the detail screen closed before the countdown ran out.
            // The reminder toast is skipped once the task is already complete.
            boolean thresholdInsufficient = countDown > 0;
            if (thresholdInsufficient) {
                if (finishedCount < bizCount)
                ToastUtils.showCustomizeToast(this, "浏览满10秒才算完成任务哦");
            } else {
                long partJobId = data.getLongExtra("partJobId", 0);
                // Jobs already in today's stored list are not reported again, so reopening a job
                // never counts it twice.
                if(!hasBrowsedToday(String.valueOf(partJobId))) {
                    presenter.finishJobBrowser(String.valueOf(partJobId));
                    ToastUtils.showCustomizeToast(this, "今日浏览岗位数+1");
                }
            }
        }
    }

    private boolean hasBrowsedToday(String partJobId) {
        String browsedJobs = SPUtil.getTodayHasBrowserJobs(this);
        // The stored value is a comma-separated id list, and ids are compared as strings, so
        // partJobId 42 matches the entry "42".
        String[] ids = browsedJobs.split(",");
        if(ids.length == 0 || TextUtils.isEmpty(partJobId)){
            return false;
        }
        for (String id : ids) {
            if(partJobId.equals(id)){
                 return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter != null){
            adapter.onPageResume();
        }
    }

    @Override
    public void onGetJobsSuccess(List<WorkEntity> workEntities) {
        refreshLayout.setRefreshing(false);
        adapter.setDatas(workEntities);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinishJobBrowserSuccess(String partJobId) {
        // The cap keeps the counter from passing the target; for example, 5/5 stays 5/5 even if
        // another success arrives.
        if(finishedCount < bizCount) {
            finishedCount++;
            refreshBrowseCount();
        }
    }
}
