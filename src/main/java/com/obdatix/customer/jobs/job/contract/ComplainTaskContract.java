/*
 * Connects a complaint screen to a presenter that posts a task complaint with a reason, photo URLs
 * and a remark. The result reaches the view as a ComplainInfoResp.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class ComplainTaskContract {

    public interface View2 extends MvpView<Presenter> {

        void showComplainResult(ComplainInfoResp complainInfoResp);
    }

    public interface Presenter extends IPresenter {

        void postComplainTask(String id, String type, String reason, List<String> photoUrl, String remark, String from);

        /**
         * This overload adds operationId and positionId between photoUrl and remark, so the
         * argument order differs from the shorter form.
         */
        void postComplainTask(String id, String type, String reason, List<String> photoUrl, String operationId,
                              String positionId, String remark, String from);
    }

}
