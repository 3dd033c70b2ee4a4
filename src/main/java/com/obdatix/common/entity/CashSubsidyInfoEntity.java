/*
 * Cash subsidy entry data. showAct is the display flag, and the other fields carry the icon, text
 * and popup image.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 现金补贴活动入口：是否展示、首页图标与文案、弹窗图片
 */
public class CashSubsidyInfoEntity implements Serializable {
    public boolean showAct;
    public String homeIcon;
    public String homeContent;
    public String popUpImg;
}
