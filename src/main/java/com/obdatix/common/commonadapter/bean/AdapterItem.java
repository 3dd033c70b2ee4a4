/*
 * One entry in a mixed list. The view type is fixed when the item is created, but the data can be
 * replaced.
 */
package com.obdatix.common.commonadapter.bean;

/**
 * 多类型列表的一项：类型与数据
 */
public class AdapterItem {
    private int viewType;
    private Object data;

    public AdapterItem(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
