/*
 * Supports quick sign-up. The presenter fetches user info and a verify code and submits the sign
 * request. The view runs a countdown and receives the result as a BaseResponse of QuickSignBean,
 * plus a UserMode for user info.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.mobile.platform.api.entity.UserMode;

public class QuickSignContract {

    public interface View2 extends MvpView<Presenter> {

        void countDownResult();

        void finishCountDown();

        void showQuickResult(BaseResponse<QuickSignBean> quickSignBeanBaseResponse);

        void showUserInf(UserMode data);
    }

    public interface Presenter extends IPresenter {

        /**
         * Seven String arguments with no type difference between them, so a swapped pair still
         * compiles; keep the order type, itwId, status, code, but, source, dialogid.
         */
        void quicklySign(String type, String itwId, String status, String code, String but, String source, String dialogid);

        void getUserInfo(String cardPhone, String and);

        void getVerifyCode(String str, String adposition);
    }
}
