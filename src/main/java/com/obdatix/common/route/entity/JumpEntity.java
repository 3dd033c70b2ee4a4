/*
 * Data holder that extends BaseJumpEntity with display fields (title, image, salary text, labels)
 * and with ids of the business and resource it points to. It has no behaviour, and its public
 * fields keep their Java defaults until set.
 */
package com.obdatix.common.route.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.util.ArrayList;

/**
 * 资源位跳转数据（图标、标题、统计字段与跳转 key/参数）
 */
public class JumpEntity extends BaseJumpEntity {
    public String title;
    public String image;
    public String salaryDesc;
    public ArrayList<LabelStyle> labels;
    public String jumpType;
    public long status;

    public long partJobId;
    public long businessId;
    public int businessType;
    public long contentId;
    public long resourceId;
    public int resourceType;
    public String sourceId;
    public String dataSource;
    public String distance;
    public String algorithmStrategyId;
    public String qtsRemark;
}
