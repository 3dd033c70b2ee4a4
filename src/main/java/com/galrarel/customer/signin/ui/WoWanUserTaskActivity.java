/*
 * Opens the user's own task list: the route path lets the router start it, and initView puts a new
 * WoWanUserTaskListFragment into the shared container layout.
 */
package com.galrarel.customer.signin.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/signIn/WoWanUserTaskActivity")
public class WoWanUserTaskActivity extends BaseBackActivity {

  @Override protected int getLayoutId() {
    return R.layout.common_activity;
  }

  @Override protected void initView() {
    setTitle("游戏任务");
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.common_fragment_container, new WoWanUserTaskListFragment())
        .commit();
  }

}
