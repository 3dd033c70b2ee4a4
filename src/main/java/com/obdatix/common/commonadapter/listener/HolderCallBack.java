package com.obdatix.common.commonadapter.listener;

/**
 * Holder 回调的标记接口，具体回调由各 Holder 定义
 */
public interface HolderCallBack {
}
