/*
 * Shows the paged list of tasks the user has already taken, with pull-to-refresh, load-more and an
 * empty state. onCreate creates MineTaskPresenter. Each view creation binds the views and asks for
 * page one right away. Swipe and scroll-to-end call the presenter's refresh and load-more. Results
 * come back in onGetTaskListSuccess, where the page number decides between replacing and
 * appending. onGetTaskListComplete then stops the spinner and progress. Visibility changes go to
 * the adapter and resume the on-screen view holders.
 */
package com.galrarel.customer.signin.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galrarel.customer.signin.adapter.WoWanTaskAdapter;
import com.galrarel.customer.signin.contract.TaskListContract2;
import com.galrarel.customer.signin.presenter.MineTaskPresenter;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.viewholder.WoWanTaskViewHolder;
import com.galrarel.signin.R;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

import java.util.List;

/**
 * 玩赚 我的任务
 */
public class WoWanUserTaskListFragment extends AbsFragment<TaskListContract2.Presenter> implements TaskListContract2.TaskListView {

  private SwipeRefreshLayout refreshLayout;
  private LoadMoreRecyclerView taskRecyclerView;

  private WoWanTaskAdapter taskAdapter;

  private ViewGroup emptyLayout;
  private Button actionButton;
  private LinearLayoutManager layoutManager;

  /**
   * Shared by the adapter and the empty-state button's click report.
   */
  TrackPositionIdEntity trackEntity =
      new TrackPositionIdEntity(2031L, 1001L);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new MineTaskPresenter(this);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view is inflated fresh each time, so bindViews rebinds and reloads on every view
    // creation.
    return inflater.inflate(R.layout.fragment_ww_user_task_list_layout, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
  }

  private void bindViews(View view) {
    refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    taskRecyclerView = view.findViewById(R.id.recyclerView);
    emptyLayout = view.findViewById(R.id.emptyView);
    actionButton = view.findViewById(R.id.button);

    refreshLayout.setColorSchemeResources(R.color.colorAccent);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.refreshTaskList();
      }
    });

    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the full task list and finishes the hosting activity, so Back does not return to
        // this empty list.
        StatisticUtils.statisticTaskEventActionC(trackEntity, 1, 0);
        RouterBuilder.newInstance("/signIn/WoWanTaskListAct").navigation();
        getActivity().finish();
      }
    });

    layoutManager = new LinearLayoutManager(getContext());
    taskRecyclerView.setLayoutManager(layoutManager);

    taskAdapter = new WoWanTaskAdapter(trackEntity);
    taskRecyclerView.setAdapter(taskAdapter);

    // Load-more stays off until a result passes the presenter's flag.
    taskRecyclerView.setLoadMore(false);
    taskRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        presenter.loadMoreTaskList();
      }
    });
    // Starts the first load as soon as the views are bound.
    presenter.refreshTaskList();
  }

  @Override
  public void onGetTaskListSuccess(List<WoWanTaskEntity> taskEntities, boolean loadMore, int page) {
    // Page 1 replaces the list, and an empty page 1 swaps the refresh layout for the empty layout.
    // Later pages append: page 2 with 10 items adds them after page 1's items.
    if (page == 1) {
      if (taskEntities == null || taskEntities.size() == 0) {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
      } else {
        taskAdapter.setList(taskEntities);
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
      }
    } else {
      taskAdapter.append(taskEntities);
    }
    // Passes the presenter's flag to the list and redraws it after either a replace or an append.
    taskRecyclerView.setLoadMore(loadMore);
    taskRecyclerView.notifyDataSetChanged();
  }

  @Override protected void onVisibleChanged(boolean isVisibleToUser) {
    super.onVisibleChanged(isVisibleToUser);
    // Both are null until the view is bound; a visibility change before then does nothing.
    if (layoutManager != null && taskAdapter != null) {
      taskAdapter.setVisible(isVisibleToUser);
      if (isVisibleToUser && taskAdapter.getItemCount() > 0) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // A negative first position means nothing is laid out, so there are no holders to resume.
        if (firstPosition >= 0) {
          for (int i = firstPosition; i <= lastPosition; i++) {
            View itemView = layoutManager.findViewByPosition(i);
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
  }

  @Override public void onGetTaskListComplete() {
    // Ends both the swipe spinner and any progress indicator after a request finishes.
    refreshLayout.setRefreshing(false);
    hideProgress();
  }

}
