/*
 * Links a work-address screen to its presenter, which handles agreement, saving with a condition
 * hint and choice model, address lookup and location. The view shows address details, location
 * tips or errors, the remaining apply count and the offline tip, and can set a result and finish.
 * getDetailClass hands back the presenter's WorkDetailEntity.
 */
package com.obdatix.customer.jobs.job.contract;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class WorkAddressContract {

    public interface View2 extends MvpView<Presenter> {

        /**
         * finish and setResult match Activity's public methods of the same signatures, so an
         * Activity implementing View2 already provides them.
         */
        void finish();

        void setAgreen(boolean readAndAgree);

        void getApplyValidateState(String conditionHint, boolean checkConditions);

        void setRemainingApplyCount(boolean canRemindBoss, int diffDays);

        void setAdress2View(AddressDetailResp addressDetailResp);

        void setResult(int resultCode, Intent data);

        void showToast(String msg);

        void showLocationTip(@NonNull Spannable spannable);

        void showLocationError(String error);

        void showOfflineTip(boolean isWorkTime);

        boolean getIsEvaluation();
    }

    public interface Presenter extends IPresenter {

        void toAgree();

        void toSave(String conditionHint, ChooseDialogInfoEntity model);

        void getAdressInfo();

        /**
         * location and destroy both take a Context, unlike the other presenter calls.
         */
        void location(Context mContext);

        WorkDetailEntity getDetailClass();

        void destroy(Context mContext);

    }
}
