/*
 * Backs a search-hint screen. The presenter loads history and recommended perfect entries, clears
 * history and saves keywords. The view shows the default hint, hot words, history, the search text
 * and perfect recommendations, and runs the search.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class SearchHintContract {

  public interface View2 extends MvpView<Presenter> {

    void setHintDefault(String hintDefault);//返回默认的推荐词

    /**
     * Takes ArrayList rather than List, so callers must pass that concrete type.
     */
    void setHintHot(ArrayList<HintDefaultEntity> hotList);  //返回热搜词

    void onHistoryDataInited(List<HintDefaultEntity> history);  //返回搜索历史记录

    void setShowHistory(boolean showHistory);  //清除历史记录时的处理

    void searchNow(String searchWay);  //执行搜索

    void setSearchText(String text);  //设置搜索框

    void showPerfectRecommend(List<JumpEntity> jumpEntities);

  }

  public interface Presenter extends IPresenter {

    void getHistoryData();

    void getRecommendPerfect();

    void clearHistory();

    void saveKeyWord(String hintDefault);

  }
}
