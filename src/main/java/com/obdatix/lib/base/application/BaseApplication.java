package com.obdatix.lib.base.application;

import com.obdatix.lib.base.task.AppInitTask;

/**
 * 业务模块的初始化入口，与AppInitTask同一角色
 */
public abstract class BaseApplication extends AppInitTask {
}
