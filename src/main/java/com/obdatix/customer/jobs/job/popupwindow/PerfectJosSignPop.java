/*
 * Dialog that shows a featured job's title, salary, company and content, with a close icon and a
 * sign-up button. setupPerfectJobDetail must be called before the view is created, because
 * onCreateView reads detail directly. The presenter is optional. Sign-up sends a logged-out user
 * to the login route. Otherwise it asks the home presenter to start the apply flow for this job
 * with request code 220.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.util.LoginUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.HomeContract;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.mobile.aop.track.click.ClickAgent;

/**
 * 精选岗位的报名弹窗，报名走首页的报名流程（请求码 220）
 */
public class PerfectJosSignPop extends DialogFragment {
    private HomeContract.Presenter presenter;
    private PerfectJobDetailResp detail;

    public void setAtHomeJobPresenterImpl(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setupPerfectJobDetail(PerfectJobDetailResp detail) {
        this.detail = detail;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // detail is read with no null check, so it must already be set when the view is created.
        View root = inflater.inflate(R.layout.jobs_pop_perfect_sign, container, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(detail.title);
        ((TextView) root.findViewById(R.id.tv_salary)).setText(detail.salary);
        ((TextView) root.findViewById(R.id.tv_company)).setText(detail.companyName);
        ((TextView) root.findViewById(R.id.tv_content)).setText(detail.content);
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // dismissAllowingStateLoss does not throw if the tap arrives after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        root.findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // The login check comes first, so a logged-out user never reaches the presenter.
                if (LoginUtils.isLogout(v.getContext())) {
                    RouterBuilder.newInstance("/login/login").navigation();
                } else if (presenter != null) {
                    // Sends the job id as a string, true and request code 220. With no presenter
                    // set, the tap does nothing.
                    presenter.getBossAccountIdId(String.valueOf(detail.partJobId), true, 220);
                }
            }
        });
        return root;
    }
}
