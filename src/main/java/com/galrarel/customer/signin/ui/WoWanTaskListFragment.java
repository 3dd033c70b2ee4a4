/*
 * Shows a category-tabbed task list behind a login gate, and keeps it in step with login
 * broadcasts and fragment visibility. The presenter is created in onCreate and answers through the
 * TaskListContract callbacks. When the user is logged in, refreshData fetches user info if cuid is
 * empty; onGetUserInfoSuccess then re-runs updateLoginState and refreshData. After that the
 * categories load, then the selected category's tasks and the user's task summary.
 * selectedTypeIndex is shared by the refresh, load-more, tab-change and result paths, and task
 * results for any other category are dropped. Visibility changes are passed to the task adapter,
 * and the on-screen view holders get onPageResume.
 */
package com.galrarel.customer.signin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrarel.customer.signin.adapter.TaskTypeAdapter;
import com.galrarel.customer.signin.adapter.WoWanTaskAdapter;
import com.galrarel.customer.signin.contract.TaskListContract;
import com.galrarel.customer.signin.presenter.WoWanTaskPresenter;
import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.viewholder.WoWanTaskTypeViewHolder;
import com.galrarel.customer.signin.viewholder.WoWanTaskViewHolder;
import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.signin.R;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.log.LogUtils;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import java.util.List;

/**
 * 玩赚任务列表
 */
public class WoWanTaskListFragment extends AbsFragment<TaskListContract.Presenter> implements View.OnClickListener,
    TaskListContract.View2 {

  private ViewGroup loginLayout;
  private Group taskGroup;

  private RecyclerView typeRecyclerView;
  private LoadMoreRecyclerView taskRecyclerView;

  private BroadcastReceiver loginReceiver;

  private WoWanTaskAdapter taskAdapter;
  private TaskTypeAdapter typeAdapter;
  private List<TaskTypeEntity> taskTypes;

  private int selectedTypeIndex = 0;

  private SwipeRefreshLayout refreshLayout;
  private TextView taskNumberView;
  private TextView amountView;

  private QtsEmptyView emptyView;
  private ViewGroup myTaskLayout;
  private LinearLayoutManager linearLayoutManager;
  private WrapLinearLayoutManager wrapLayoutManager;
  private ViewGroup errorLayout;
  private View rootView;

  private TrackPositionIdEntity listTrackEntity;
  /**
   * Used for page and click reports on this tab. listTrackEntity goes to the task adapter instead.
   */
  TrackPositionIdEntity tabTrackEntity = new TrackPositionIdEntity(2031L, 1002L);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instance is not kept here; later calls go through the inherited presenter field.
    new WoWanTaskPresenter(this);
    // The receiver is tied to the fragment's lifetime rather than to its view: it is registered
    // here and unregistered in onDestroy.
    registerLoginReceiver();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The inflated view is cached across view recreation, so bindViews, its listeners and its
    // adapters run once per fragment instance.
    if (rootView == null) {
      rootView =  inflater.inflate(R.layout.frag_ww_fragment_task_list_layout, container, false);
      bindViews(rootView);
    }
    // A view can have only one parent. A reused rootView still attached to its old container would
    // throw when added again, so it is detached first.
    if (rootView.getParent() != null) {
      ((ViewGroup)rootView.getParent()).removeView(rootView);
    }
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, including reuse. A logged-in user without a cuid has their info
    // fetched, which ends in onGetUserInfoSuccess.
    if (!LoginUtils.isLogout(getContext()) && TextUtils.isEmpty(WoWanCommonParams.cuid)) {
      // 已登录但尚未获取用户信息
      presenter.getUserInfo();
    }
  }

  private void bindViews(View view) {
    taskRecyclerView = view.findViewById(R.id.recyclerView);
    typeRecyclerView = view.findViewById(R.id.task_type);
    loginLayout = view.findViewById(R.id.ll_login);
    taskGroup = view.findViewById(R.id.task_group);
    refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    taskNumberView = view.findViewById(R.id.tv_task_number);
    amountView = view.findViewById(R.id.tv_amount);
    myTaskLayout = view.findViewById(R.id.cl_my_task);
    emptyView = view.findViewById(R.id.empty);
    errorLayout = view.findViewById(R.id.fl_error);

    refreshLayout.setColorSchemeResources(R.color.colorAccent);
    // With no logged-in user there is nothing to reload, so the spinner is stopped at once.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (LoginUtils.isLogout(getContext())) {
          refreshLayout.setRefreshing(false);
        } else {
          refreshData();
        }
      }
    });

    linearLayoutManager = new LinearLayoutManager(getContext());
    taskRecyclerView.setLayoutManager(linearLayoutManager);

    listTrackEntity = new TrackPositionIdEntity(2031L, 1001L);
    taskAdapter = new WoWanTaskAdapter(listTrackEntity);
    taskRecyclerView.setAdapter(taskAdapter);

    taskRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // taskTypes is null until categories arrive; the size check keeps get() in range.
        if (taskTypes != null && taskTypes.size() > selectedTypeIndex) {
          presenter.loadMoreTaskList(taskTypes.get(selectedTypeIndex).getAdtype());
        }
      }
    });

    // All four login entry points and the my-task area share onClick.
    rootView.findViewById(R.id.tv_login).setOnClickListener(this);
    rootView.findViewById(R.id.ll_game1).setOnClickListener(this);
    rootView.findViewById(R.id.ll_game2).setOnClickListener(this);
    rootView.findViewById(R.id.ll_game3).setOnClickListener(this);

    wrapLayoutManager = new WrapLinearLayoutManager(getContext());
    typeRecyclerView.setLayoutManager(wrapLayoutManager);

    // Sets the initial layout for the current login state; when logged in, this also starts the
    // first data load.
    updateLoginState();
    // onVisibleChanged may have fired before the adapter existed, so the adapter is given the
    // current visibility here.
    taskAdapter.setVisible(isFragmentVisible());
    myTaskLayout.setOnClickListener(this);
  }

  private void updateLoginState() {
    if (LoginUtils.isLogout(getActivity())) {
      taskGroup.setVisibility(View.GONE);
      loginLayout.setVisibility(View.VISIBLE);
    } else {
      // 已登录
      refreshData();
      taskGroup.setVisibility(View.VISIBLE);
      loginLayout.setVisibility(View.GONE);
    }
  }

  @Override protected void onVisibleChanged(boolean isVisibleToUser) {
    super.onVisibleChanged(isVisibleToUser);
    // A visible, logged-out tab only reports position 1 and skips the adapter. In every other case
    // (hidden, or logged in) the adapter's visibility is updated, and the on-screen items are
    // resumed only when visible.
    if (isVisibleToUser && LoginUtils.isLogout(getActivity())) {
      // 未登录且展示
      reportPageEvent(tabTrackEntity, 1);
    } else if (taskRecyclerView != null && taskAdapter != null) {
      taskAdapter.setVisible(isVisibleToUser);
      if (isVisibleToUser) {
        resumeTaskItems();
      }
    }
    if (isVisibleToUser && !LoginUtils.isLogout(getActivity())) {
      // 已登录且展示
      reportPageEvent(tabTrackEntity, 6);
    }
    // typeAdapter stays null until onGetTaskCategorySuccess builds it.
    if (typeAdapter != null && isVisibleToUser) {
      resumeTypeItems();
    }
  }

  /**
   * Calls onPageResume on each type holder currently on screen. Visible positions 2 to 5 resume
   * four holders.
   */
  private void resumeTypeItems() {
    if (wrapLayoutManager != null && typeAdapter != null && typeAdapter.getItemCount() > 0) {
      int firstPosition = wrapLayoutManager.findFirstVisibleItemPosition();
      int lastPosition = wrapLayoutManager.findLastVisibleItemPosition();
      // The first visible position is negative when nothing is laid out, which skips the loop.
      if (firstPosition >= 0) {
        for (int i = firstPosition; i <= lastPosition; i++) {
          View itemView = wrapLayoutManager.findViewByPosition(i);
          // A position in the range can have no attached view, so it is skipped.
          if (itemView != null) {
            RecyclerView.ViewHolder holder = typeRecyclerView.getChildViewHolder(itemView);
            if (holder instanceof WoWanTaskTypeViewHolder) {
              ((WoWanTaskTypeViewHolder) holder).onPageResume();
            }
          }
        }
      }
    }
  }

  /**
   * Same walk as resumeTypeItems, over the task list's visible holders.
   */
  private void resumeTaskItems() {
    if (linearLayoutManager != null && taskAdapter != null && taskAdapter.getItemCount() > 0) {
      int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
      int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
      if (firstPosition >= 0) {
        for (int i = firstPosition; i <= lastPosition; i++) {
          View itemView = linearLayoutManager.findViewByPosition(i);
          if (itemView != null) {
            RecyclerView.ViewHolder holder = taskRecyclerView.getChildViewHolder(itemView);
            if (holder instanceof WoWanTaskViewHolder) {
              ((WoWanTaskViewHolder) holder).onPageResume();
            }
          }
        }
      }
    }
  }

  /**
   * Picks the next request by what is already known. With no cuid, it fetches user info and stops.
   * With no categories, it loads them. Otherwise it refreshes the selected category: with three
   * categories and selectedTypeIndex 1, it refreshes entry 1's adtype. The user task summary is
   * requested whenever cuid is set.
   */
  private void refreshData() {
    if (StringUtils.isEmpty(WoWanCommonParams.cuid)) {
      presenter.getUserInfo();
    } else {
      if (taskTypes == null || taskTypes.isEmpty()) {
        presenter.getTaskCategoryList();
      } else if (taskTypes.size() > selectedTypeIndex) {
        presenter.refreshTaskList(taskTypes.get(selectedTypeIndex).getAdtype());
      }
      presenter.getUserTaskList();
    }
  }

  @Override
  public void onGetTaskCategorySuccess(List<TaskTypeEntity> taskTypeEntities) {
    // The list is replaced as a whole. selectedTypeIndex is kept, so the same position is
    // reloaded.
    taskTypes = taskTypeEntities;
    if (taskTypes != null && taskTypes.size() > 0) {
      errorLayout.setVisibility(View.GONE);
      presenter.refreshTaskList(taskTypes.get(selectedTypeIndex).getAdtype());
      // A new type adapter is built on each successful category load.
      typeAdapter = new TaskTypeAdapter(taskTypes);
      typeAdapter.setCheckedChangeListener(new TaskTypeAdapter.TaskTypeChangeListener() {
        // Switching tabs shows a cached list for that type if the presenter has one. Otherwise it
        // requests a fresh list and scrolls to the top.
        @Override public void onChange(int position) {
          selectedTypeIndex = position;
          List<WoWanTaskEntity> list = presenter.getLocalTaskListByType(taskTypes.get(position).getAdtype());
          if (list == null) {
            presenter.refreshTaskList(taskTypes.get(position).getAdtype());
            // 滚动回列表顶部
            taskRecyclerView.smoothScrollToPosition(0);
          } else {
            taskAdapter.setList(list);
            taskRecyclerView.notifyDataSetChanged();
          }
        }
      });
      typeRecyclerView.setAdapter(typeAdapter);
      // Right after setAdapter no item views are laid out yet. The 60 ms delay lets the visible
      // range be read once views exist.
      typeRecyclerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          resumeTypeItems();
        }
      }, 60L);
    } else {
      // An empty or null category list only stops the spinner; the error layout is left as it was.
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onGetTaskListSuccess(String adType, List<WoWanTaskEntity> taskEntities, boolean loadMore) {
    // The spinner stops even when the response is discarded below.
    refreshLayout.setRefreshing(false);
    // Drops a stale response. If the user switches from tab A to tab B while A's request is in
    // flight, A's result arrives with A's adType and is ignored. A null adType is always shown.
    if (adType != null && taskTypes != null && taskTypes.size() > selectedTypeIndex
        && !adType.equals(taskTypes.get(selectedTypeIndex).getAdtype())) {
      return;
    }
    taskRecyclerView.setLoadMore(loadMore);
    taskAdapter.setList(taskEntities);
    taskRecyclerView.notifyDataSetChanged();
  }

  @Override
  public void onGetUserTaskInfo(String taskNum, String amount) {
    // A null value leaves the previous text in place.
    if (taskNum != null) {
      taskNumberView.setText("正在试玩的游戏 " + taskNum + " 个");
    }
    if (amount != null) {
      amountView.setText("总奖励： " + amount);
    }
  }

  @Override public void onGetTaskCategoryFailed(String msg) {
    // An empty message changes no views, but load-more is still turned off.
    if (!TextUtils.isEmpty(msg)) {
      // The toast appears only while the fragment is attached and shown. The error layout and its
      // title are set either way.
      if (isAdded() && isVisible() && isFragmentVisible()) {
        ToastUtils.showLongStr(msg);
        LogUtils.e("----->", msg);
      }

      errorLayout.setVisibility(View.VISIBLE);
      emptyView.setTitle(msg);
      emptyView.showButton(false);
    }
    taskRecyclerView.setLoadMore(false);
  }

  /**
   * updateLoginState calls refreshData again. If cuid is still empty, user info is requested
   * again.
   */
  @Override public void onGetUserInfoSuccess() {
    updateLoginState();
  }

  @Override public void onGetTaskListComplete() {
    refreshLayout.setRefreshing(false);
  }

  private void registerLoginReceiver() {
    if (loginReceiver == null) {
      loginReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
          // On logout the cached cuid is cleared, so the next login fetches user info afresh. On
          // login, user info is fetched and the flow continues through onGetUserInfoSuccess.
          if (LoginUtils.isLogout(getActivity())) {
            WoWanCommonParams.cuid = null;
            updateLoginState();
          } else {
            //已登录
            presenter.getUserInfo();
          }
        }
      };
      IntentFilter filter = new IntentFilter();
      filter.addAction("JZ_UPDATE_LOGIN_SUCCESS");
      filter.addAction("UPDATE_HOME_FRAGMENT_VOTE_INDEX_DATA");
      // With no attached activity, the receiver object is created but never registered.
      if (getActivity() != null) {
        getActivity().registerReceiver(loginReceiver, filter);
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Each login entry point sends the user to the login route and reports its own position id, 2
    // to 5. The my-task area reports 6.
    if (id == R.id.tv_login) {
      RouterBuilder.newInstance("/login/login").navigation(getActivity());
      reportClick(tabTrackEntity, 2);
    } else if (id == R.id.ll_game1) {
      RouterBuilder.newInstance("/login/login").navigation(getActivity());
      reportClick(tabTrackEntity, 3);
    } else if (id == R.id.ll_game2) {
      RouterBuilder.newInstance("/login/login").navigation(getActivity());
      reportClick(tabTrackEntity, 4);
    } else if (id == R.id.ll_game3) {
      RouterBuilder.newInstance("/login/login").navigation(getActivity());
      reportClick(tabTrackEntity, 5);
    } else if (id == R.id.cl_my_task) {
      RouterBuilder.newInstance("/signIn/WoWanUserTaskActivity").navigation();
      reportClick(tabTrackEntity, 6);
    }
  }

  @Override public void onDestroy() {
    // Nulling the receiver after unregistering keeps a second onDestroy pass from unregistering it
    // again.
    if (loginReceiver != null && getActivity() != null) {
      getActivity().unregisterReceiver(loginReceiver);
      loginReceiver = null;
    }
    super.onDestroy();
  }

  /**
   * Click reports go through the C action; page reports in reportPageEvent go through the P
   * action. A null entity reports nothing.
   */
  private void reportClick(TrackPositionIdEntity trackEntity, long positionId) {
    if (trackEntity != null) {
      StatisticUtils.statisticTaskEventActionC(trackEntity, positionId, 0);
      LogUtils.i("-->", "click: positionFir = " + trackEntity.positionFir +
          "\tpositionSec = " + trackEntity.positionSec +
          "\tpositionThi = " + positionId +
          "\tevent_type = " + 2);
    }
  }

  private void reportPageEvent(TrackPositionIdEntity trackEntity, long positionId) {
    if (trackEntity != null) {
      StatisticUtils.statisticTaskEventActionP(trackEntity, positionId, 0);
      LogUtils.i("-->", "click: positionFir = " + trackEntity.positionFir +
          "\tpositionSec = " + trackEntity.positionSec +
          "\tpositionThi = " + positionId +
          "\tevent_type = " + 2);
    }
  }
}
