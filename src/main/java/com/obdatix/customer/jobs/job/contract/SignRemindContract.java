/*
 * Serves a sign-record reminder screen. The presenter loads user detail, sends company and pay
 * reminders, checks a choice dialog by type, and fetches complaint status. The view shows details,
 * choice items, and the success, complaint and failure dialogs.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface SignRemindContract {
  /**
   * Implicitly public static final, so callers read it as SignRemindContract.SURCHARGE_TYPE
   * without an instance.
   */
  String SURCHARGE_TYPE = "SURCHARGE";

  interface View2 extends MvpView<Presenter> {

    void updateUI(SignDetailBean signDetailBean);

    void updateChooseItems(List<SignChooseInfoEntity> chooseInfos, String title);

    void showRemindSuccess();

    void showComplainSuccessDialog(ComplainInfoResp resp);

    void showComplainDialog(ComplainInfoResp complainInfoResp);

    void showComplainFailDialog(ComplainInfoResp resp);

    void showGetApplyUserFail();
  }

  interface Presenter extends IPresenter {

    void performUserDetail(long itwId);

    void performRemindCompany(long itwId);

    /**
     * Takes applyId, while the other lookups here take itwId.
     */
    void performRemindCompanyPay(long applyId);

    void checkChooseDialog(String type);

    void performComplainStatusInfo(long itwId, int complainType);
  }

}
