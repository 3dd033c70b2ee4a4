/*
 * Presenter for a list of job applications that sends three requests through JobApiService and
 * passes each result back to the view. Each method builds a map of string parameters, runs the
 * call through DefaultTransformer and the view's lifecycle binding, unwraps the response's data
 * field, and then calls one view method. getComplainStatus shows progress on subscribe and hides
 * it when the call completes or fails. getSignJobList hides progress on completion and calls
 * netNull on failure.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import android.text.TextUtils
import com.obdatix.common.http.DefaultTransformer
import com.obdatix.common.util.StringUtils
import com.obdatix.customer.jobs.job.contract.SignContract
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp
import com.obdatix.customer.jobs.job.entity.SignBean
import com.obdatix.customer.jobs.job.entity.SignListBean
import com.obdatix.customer.jobs.job.service.JobApiService
import com.obdatix.disciplehttp.HttpServiceFactory
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvp.AbsPresenter

class SignPresenter(view: SignContract.View, bundle: Bundle) : AbsPresenter<SignContract.View>(view), SignContract.Presenter {
    /**
     * complainType is never sent to the server; it is passed with the response to
     * showComplainDialog so the view can tell which dialog to build.
     */
    override fun getComplainStatus(complainType: Int, partJobApplyId: Long) {
        var dataMap = HashMap<String, String>()
        dataMap.put("partJobApplyId", "" + partJobApplyId)
        HttpServiceFactory.create(JobApiService::class.java)
                .getComplainStatusInfo(dataMap)
                .compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe { mView.showProgress() }
                .map { it.data }
                .subscribe(object : ToastObserver<ComplainInfoResp>(mView.viewActivity) {
                    override fun onNext(t: ComplainInfoResp) {
                        mView.showComplainDialog(complainType, t)
                    }

                    override fun onComplete() {
                        mView.hideProgress()
                    }

                    // onError and onComplete never both run for one stream, so progress must be
                    // hidden here as well, or it stays on screen after a failed request.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mView.hideProgress()
                    }
                })
    }

    /**
     * Only partJobApplyId goes to the server; index stays local and is handed back on success so
     * the view knows which row to remove.
     */
    override fun deletepartJob(signBean: SignBean, index: Int) {
        var dataMap = HashMap<String, String>()
        dataMap.put("partJobApplyId", "" + signBean.partJobApplyId)
        HttpServiceFactory.create(JobApiService::class.java)
                .deletepartJob(dataMap)
                .compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .map { it.data }
                .subscribe(object : ToastObserver<Any>(mView.viewActivity) {
                    override fun onNext(t: Any) {
                        mView.onDeletepartJob(index)
                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * pageNum and pageSize are always sent, keyWord only when it is not empty, and timeEnum falls
     * back to "0" when null or empty. For example, signType "isOver" with null keyWord and
     * timeEnum sends pageNum, pageSize, timeEnum "0" and status "100".
     */
    override fun getSignJobList(pageNum: Int, pageSize: Int, signType: String, keyWord: String?, timeEnum: String?) {

        var dataMap: HashMap<String, String> = HashMap()
        dataMap["pageNum"] = "" + pageNum
        dataMap["pageSize"] = "" + pageSize
        if (!StringUtils.isEmpty(keyWord)) {
            dataMap["keyWord"] = "" + keyWord
        }
        if (!TextUtils.isEmpty(timeEnum)) {
            dataMap["timeEnum"] = "" + timeEnum
        } else {
            dataMap["timeEnum"] = "" + 0
        }
        // Maps the sign list tab to the server's status code; other tabs send no status
        when (signType) {
            "onGoing" -> {
                dataMap["status"] = "50"
            }
            "isOver" -> {
                dataMap["status"] = "100"
            }
            "hadSend" -> {
                dataMap["status"] = "30"
            }
        }

        return HttpServiceFactory.create(JobApiService::class.java)
                .getWorkList(dataMap)
                .compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .map { it.data }
                .subscribe(object : ToastObserver<SignListBean>(mView.viewActivity) {
                    override fun onComplete() {
                        mView.hideProgress()
                    }

                    override fun onNext(t: SignListBean) {
                        mView.onGetSignJobList(t)
                    }

                    // On failure the view gets netNull rather than hideProgress, because
                    // onComplete does not run after an error.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mView.netNull()
                    }
                })
    }
}
