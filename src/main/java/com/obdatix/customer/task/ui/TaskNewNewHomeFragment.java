package com.obdatix.customer.task.ui;

import android.support.v4.app.Fragment;

/**
 * 任务页签（页面内容不在本代码中）
 */
public class TaskNewNewHomeFragment extends Fragment {
}
