/*
 * Fetches the second-level classifications under one classification id and hands the list to the
 * view. The request goes through DefaultTransformer and the view's lifecycle binding, is unwrapped
 * to its data list, and dismisses the loading dialog when it completes.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import com.obdatix.common.http.DefaultTransformer
import com.obdatix.customer.jobs.job.contract.SubClassPartJobArchiveContract
import com.obdatix.customer.jobs.job.entity.ClassifyEntity
import com.obdatix.customer.jobs.job.service.JobApiService
import com.obdatix.disciplehttp.HttpServiceFactory
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvp.AbsPresenter

class SubClassPartJobArchivePresenter (var view : SubClassPartJobArchiveContract.View2, var bundle: Bundle) : AbsPresenter<SubClassPartJobArchiveContract.View2>(view), SubClassPartJobArchiveContract.Presenter {

    override fun requestSecondClassifyData(classificationId: Long) {

        var dataMap = HashMap<String, String>()
        // The id is sent as its decimal text, so 42 becomes "42".
        dataMap["classificationId"] = classificationId.toString()
        HttpServiceFactory.create(JobApiService::class.java)
                .requestSecondClassifyData(dataMap)
                .compose(DefaultTransformer(view.viewActivity))
                .compose(mView.bindToLifecycle())
                .map { it.data }
                .subscribe(object : ToastObserver<ArrayList<ClassifyEntity>>(view.viewActivity) {
                    override fun onNext(t: ArrayList<ClassifyEntity>) {
                        view.onRequestSecondClassifyData(t)
                    }

                    // The dialog is dismissed only here, so it closes when the request completes;
                    // this class handles no failure itself.
                    override fun onComplete() {
                        view.dismissLoadingDialog()
                    }
                })

    }

}
