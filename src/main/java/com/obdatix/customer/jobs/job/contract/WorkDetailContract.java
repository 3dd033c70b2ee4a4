/*
 * Defines the job detail screen's contract. The presenter loads recommended and multi-job items,
 * checks apply state and confirms delivery, handles collecting, notices and sign-in protocol
 * lookups, and is given its Bundle through setBundle. The apply check and delivery each come in
 * two overloads: one takes the view SparseArray with detail and request entities, the other an id
 * and a list position. View2 is generic in its presenter type so extending contracts can bind
 * their own Presenter subtype.
 */
package com.obdatix.customer.jobs.job.contract;

import android.os.Bundle;
import android.util.SparseArray;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.SignInProtocolEntity;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;
import java.util.Map;

public class WorkDetailContract {

  /**
   * T is bounded by Presenter, which lets WorkDetailExtContract reuse every view method here with
   * its own presenter type.
   */
  public interface View2<T extends Presenter> extends MvpView<T> {

    void setCollection(boolean collect);  //设置“收集”

    void setDialogEnabled(String str, boolean enable);

    void showToast(String str);

    void showOnComplaint(String text);

    void showRecommendJob(List<WorkEntity> data);  //显示推荐兼职数据项

    void setDialogDismiss();

    void checkApplyStatus(Bundle bundle, boolean signSifaState,
            SignInProtocolEntity signInProtocolEntity);  //返回职位面熟问题校验状态

    /**
     * Overloaded with onSignSuccess(int applyType) below; the argument's type, boolean or int,
     * picks the method.
     */
    void onSignSuccess(boolean isSifa);

    void setMultiJobItems(PartJobRecommend multiJobItem);

    void hideNoticePop();

    void showNotice();

    void onSignInProtocol(SignInProtocolResp resp, Bundle bundle);

    void onSignSuccess(int applyType);

    /**
     * Gives presenter code the hosting BaseActivity through the view interface.
     */
    BaseActivity getBaseActivity();
  }

  public interface Presenter extends IPresenter {

    void getRecommendJob(String workId);

    /**
     * Full-form check that carries the view SparseArray, a map of Boolean flags, the detail and
     * request entities, and isBrushFree. The id and position overload follows below.
     */
    void getApplyValidateState(SparseArray view, Map<String, Boolean> isReadyApplyCard,
            WorkDetailEntity detailEntity, ApplyRequestEntity requestEntity, boolean isBrushFree);

    /**
     * Full-form delivery: conditionHint and checkConditions are both Strings here, while the id
     * and position overload takes an applyRecordId instead.
     */
    void confirmDelivery(SparseArray view, String conditionHint, String checkConditions,
            WorkDetailEntity detailEntity, ApplyRequestEntity requestEntity, boolean isRecommendJob);

    void setBundle(Bundle bundle);

    void getApplyValidateState(long workId, boolean isRecommendJob, int position);

    void confirmDelivery(long applyRecordId, boolean isRecommendJob, int position);

    void noticeTimer();

    void destroy();

    void jobFlashFocus();

    void collect(WorkDetailEntity detailEntity, long trackPositionId);

    void getSignInProtocol(String dialogId, String isSifaEmployer, Bundle b);

    /**
     * sequence is a String, and isRefresh accompanies the Bundle on each call.
     */
    void getMultiJobItems(String sequence, Bundle bundle, boolean isRefresh);
  }
}
