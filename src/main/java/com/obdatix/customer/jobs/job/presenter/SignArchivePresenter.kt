/*
 * Presenter for a SignArchiveContract.View2, which it keeps in the public view property and also
 * passes to AbsPresenter.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import com.obdatix.customer.jobs.job.contract.SignArchiveContract
import com.obdatix.lib.base.mvp.AbsPresenter

class SignArchivePresenter(var view: SignArchiveContract.View2, bundle: Bundle?) :
    AbsPresenter<SignArchiveContract.View2>(view), SignArchiveContract.Presenter
