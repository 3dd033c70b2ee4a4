/*
 * Hosts a single WoWanTaskListFragment in the shared common_activity container, and is reachable
 * through the ARouter path "/signIn/WoWanTaskListAct".
 */
package com.galrarel.customer.signin.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.obdatix.lib.base.BaseBackActivity;

/**
 * 玩赚任务列表的宿主页
 */
@Route(path = "/signIn/WoWanTaskListAct")
public class WoWanTaskListActivity extends BaseBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initView() {
        setTitle("玩赚");
        // Uses replace, so each time initView runs the container is left holding one fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.common_fragment_container, new WoWanTaskListFragment())
                .commit();
    }
}
