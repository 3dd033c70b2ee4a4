/*
 * Requests second-level classifications for a classification id and returns them as an ArrayList
 * of ClassifyEntity. The view also exposes dismissLoadingDialog, and the holder class is final.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.ArrayList;

public final class SubClassPartJobArchiveContract {

    public interface View2 extends MvpView<Presenter> {

        void dismissLoadingDialog();

        void onRequestSecondClassifyData(ArrayList<ClassifyEntity> classifyEntity);
    }

    public interface Presenter extends IPresenter {

        void requestSecondClassifyData(long classificationId);
    }
}
