/*
 * Pairs a sign-record view with a presenter that sends cancel, complete and cancel-apply requests
 * keyed by itwId and dialogId. The view gets each outcome back as a raw BaseResponse through
 * handleSignResult.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class ApplyCancelContract {

    public interface View2 extends MvpView<Presenter> {

        void handleSignResult(BaseResponse baseResponse);
    }

    public interface Presenter extends IPresenter {

        void cancelSign(String itwId, String dialogId, String type);

        void applyCompleteSign(String itwId, String dialogId);

        void applyCancelSign(String itwId, String dialogId, String type);
    }
}
