/*
 * Lists one row per applied job, each with company name, contact number and a contact button.
 * onCreate inflates the layout and builds the rows through onReshow, which can be called again
 * later to rebuild them. Pressing a button marks the job entry as clicked, copies the number,
 * shows a toast, relabels the button and reports the contact under that entry's application id.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.List;

/**
 * 同时报上多个岗位时，逐个列出商家的联系方式；点“联系”复制联系方式并上报已联系
 */
public class ContactDialog extends Dialog {
    /**
     * The list reference is kept, not copied, so the isClick flags set here are visible to whoever
     * else holds these entries.
     */
    private final List<ApplyResponseEntity.PartJobList> partJobs;
    private LinearLayout listLayout;

    public ContactDialog(Context context, List<ApplyResponseEntity.PartJobList> partJobs) {
        super(context);
        this.partJobs = partJobs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_dialog_contact);
        listLayout = findViewById(R.id.ll_contact_list);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dismiss();
            }
        });
        onReshow();
    }

    /**
     * 重新显示各岗位的联系状态
     */
    public void onReshow() {
        // The layout exists only after onCreate, so any earlier call returns here; onCreate then
        // calls this method itself once the views are found.
        if (listLayout == null) {
            return;
        }
        // Clearing first keeps the rows from doubling when this method runs more than once.
        listLayout.removeAllViews();
        for (final ApplyResponseEntity.PartJobList partJob : partJobs) {
            if (partJob == null) {
                continue;
            }
            View row = LayoutInflater.from(getContext()).inflate(R.layout.jobs_item_contact, listLayout, false);
            ((TextView) row.findViewById(R.id.tv_company)).setText(partJob.getCompanyName());
            ((TextView) row.findViewById(R.id.tv_contact)).setText(partJob.getContactNo());
            final TextView button = row.findViewById(R.id.btn_contact);
            // The label follows the entry's flag, so a job contacted before a reshow still shows
            // as contacted.
            button.setText(partJob.isClick ? "已联系" : "联系");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    partJob.isClick = true;
                    ClipboardUtils.copyToCutBoard(v.getContext(), partJob.getContactNo());
                    ToastUtils.showShortStr("已复制，请联系商家");
                    button.setText("已联系");
                    new CommonApiPresenter(v.getContext()).uploadUserContacted(String.valueOf(partJob.getPartJobApplyId()));
                }
            });
            listLayout.addView(row);
        }
    }
}
