/*
 * One page of results with a flag that marks the last page. The results stay null and the flag
 * stays false until set.
 */
package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表：本页数据与是否最后一页
 */
public class BaseList<T> implements Serializable {
    private List<T> results;
    private boolean isEnd;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    /**
     * Getter for isEnd; true means no further page follows.
     */
    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
