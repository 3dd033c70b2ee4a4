/*
 * Drives a tag-based part-time job list. The presenter loads, refreshes, pages and fetches the
 * list; the view receives the tag entity, the items, load completion, and empty or error states.
 * Sign-up goes through getApplyValidateState and confirmDelivery, and each carries a row position.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class PartJobListContract {

  public interface View2 extends MvpView<Presenter> {

    public void onRequestTag(JianzhiTagEntity jianzhiTagEntity);  //获取到标签

    public void onLoadList(List<WorkEntity> entities, JianzhiTagEntity jianzhiTagEntity);

    public void onLoadComplete();

    public void setNoData();  //没有数据

    public void setNetError();  //网络错误

    void setPullLoadEnable(boolean canLoadMore);

    /**
     * An Android Fragment already declares a public isAdded(), so a Fragment implementing View2
     * meets this method without writing it.
     */
    boolean isAdded();  //Fragment调用的

    void onSignSuccess(int applyType);
  }

  public interface Presenter extends IPresenter {

    void loadData();

    void refresh();

    void loadMore();

    void confirmDelivery(long applyRecordId, boolean signSifaState, int position);

    void getPartJobList();

    /**
     * The boolean is named isBrushFree here, while confirmDelivery's boolean is signSifaState.
     */
    void getApplyValidateState(long workId, boolean isBrushFree, int position);
  }

}
