/*
 * Handles photo selection and job sign-up. Chosen photo paths go to the presenter, and a deletion
 * passes the source View with its PhotoBean, the same pair removeView accepts. signJob submits the
 * sign form, and the result returns as a BaseResponse of ApplyResponseEntity.
 */
package com.obdatix.customer.jobs.job.contract;

import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class SignPhotoContract {

    public interface View2 extends MvpView<Presenter> {

        void removeView(View source, PhotoBean data);

        void updatePhoto(PhotoBean photo);

        void signResult(BaseResponse<ApplyResponseEntity> result);

        void updateResumeSuccess();
    }

    public interface Presenter extends IPresenter {

        void selectPhotoslCallBack(List<String> photos);

        void deletePhoto(View source, PhotoBean data);

        void checkMemberChat(String cardPhone);

        /**
         * Eighteen parameters: fifteen Strings and three booleans (uploadResume, isLianCheng,
         * hasVerified). Swapping two Strings still compiles, so callers must keep the declared
         * order exactly.
         */
        void signJob(String cardPhone, String birthDay, String userName, String cardType
                , String cardNumber, String cardPositive, String cardBack, String sex, String partId, boolean uploadResume
                , String source, boolean isLianCheng, String address, String chatMemo, String selArea
                , String chatMobile, String rbTime, boolean hasVerified);

    }
}
