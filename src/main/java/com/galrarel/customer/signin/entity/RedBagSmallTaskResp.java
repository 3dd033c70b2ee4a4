/*
 * Wraps a TaskBean result list behind one getter and setter; the list is null until set and is
 * stored uncopied.
 */
package com.galrarel.customer.signin.entity;

import com.obdatix.customer.task.entity.TaskBean;

import java.util.List;

public class RedBagSmallTaskResp {

    private List<TaskBean> results;

    public List<TaskBean> getResults() {
        return results;
    }

    public void setResults(List<TaskBean> results) {
        this.results = results;
    }


}
