/*
 * Fetches a merchant's QQ contact for a job and user and hands the data to a ContactListener. The
 * request goes through DefaultTransformer built with the stored context, and errors are left to
 * ToastObserver.
 */
package com.obdatix.customer.jobs.job.util;

import android.content.Context;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

/**
 * 取商家的 QQ 联系方式
 */
public class ContactHelper {
    private final Context context;

    public ContactHelper(Context context) {
        this.context = context;
    }

    /**
     * type is sent unchanged as the form field type. A new API proxy is made on every call.
     */
    public void getQQContact(long jobId, long userId, int type, final ContactListener listener) {
        DiscipleHttp.create(JobApiService.class).getQQContact(jobId, userId, type)
                .compose(new DefaultTransformer<BaseResponse<String>>(context))
                .subscribe(new ToastObserver<BaseResponse<String>>(context) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Passes the envelope's data straight to the listener, with no null check
                        // here.
                        listener.onContact(response.getData());
                    }

                    @Override
                    public void onComplete() {
                        // Forwards the stream's completion so the listener can finish its own work
                        // after onContact.
                        listener.onComplete();
                    }
                });
    }

    public interface ContactListener {
        void onContact(String content);

        void onComplete();
    }
}
