/*
 * Recommended job card data held as public fields. Salary and distance are kept as display text,
 * not numbers.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 推荐职位
 */
public class RecommendWorkEntity implements Serializable {
    public long partJobId;
    public String title;
    public String jobDate;
    public String addressBuilding;
    public String distance;
    public String salary;
    public String qtsRemark;
    public String algorithmStrategyId;
}
