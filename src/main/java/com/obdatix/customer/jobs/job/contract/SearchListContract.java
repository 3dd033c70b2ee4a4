/*
 * Coordinates a searchable, filterable job list. The presenter receives the query, page number,
 * sort rules, work-time and sex filters from setters, then reloads or loads more. The view renders
 * pages through initView and addData, shows hot words and history, and reports empty, error and
 * unopened-city states. Filter values also flow the other way: getClearingForm and getAreaId let
 * presenter code read the view's current selections.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.HashMap;
import java.util.List;

public class SearchListContract {

  public interface View2 extends MvpView<Presenter> {

    public void setNoData();  //没有数据

    public void setNetError();  //网络错误

    public void setDataSuccess();

    public void setAdapterNull();

    public void onHistoryDataInited(SearchHistoryBean searchHistoryBean, List<SearchHistoryItemBean> hotList);

    public void onGetHotKeyWords(SearchHotListBean searchHotListBean);

    public void onGetInitSortList(WorkListHeaderEntity workListHeaderEntity);

    public void setWorkText(String workText);

    public void onLoadComplete();

    public void setRefreshing(boolean refreshing);

    public void setPullLoadEnable(boolean canLoadMore);

    /**
     * An Android Fragment already declares a public isAdded(), so a Fragment implementing View2
     * meets this method without writing it.
     */
    boolean isAdded();  //Fragment调用的

    void onSignSuccess(int applyType);

    void addData(List<WorkEntity> list, TrackPositionIdEntity entity);

    /**
     * Receives paging state in one call: hasNext, the keyword, two longs for page number and
     * current position, and total as a String rather than a number.
     */
    void initView(boolean hasNext, String keyword, long pageNum, long current, String total);

    void addAdDataSet();

    List<String> getClearingForm();

    /**
     * Returns the concrete HashMap type keyed by Integer, so implementers cannot hand back another
     * Map.
     */
    HashMap<Integer, String> getAreaId();

    void cityHasNotOpen();
  }

  public interface Presenter extends IPresenter {

    void initData();

    void setQuery(String query);

    void setPageNo(int pageNo);

    void setListReload();

    void setListLoadMore();

    void getHotKeyWords();

    void saveHistory(String key);

    void clearHistory();

    /**
     * Removes one history item, while clearHistory takes no argument.
     */
    void deleteHistory(SearchHistoryItemBean item);

    void getInitSortList();

    void setSortRules(String sortRules);

    void setWorkTime(String workTimes);  //设置工时设置

    void setSexType(String str);

    void confirmDelivery(long applyRecordId, boolean signSifaState, int position);

    boolean hasNotRefresh();

    void statisticsListClick(WorkEntity workEntity);

    /**
     * Same id, boolean and position shape as the list and home contracts, with the boolean named
     * isBrushFree.
     */
    void getApplyValidateState(long workId, boolean isBrushFree, int position);
  }

}
