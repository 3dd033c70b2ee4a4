/*
 * Carries a school tag's name, user count, ranking and code, which LabelRecommend.getSchoolTagBean
 * fills from JSON with Gson and uses to build the school ranking text. It also holds a labelStyle
 * JSON string that is turned lazily into a cached LabelStyle.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import com.obdatix.common.component.tag.entity.LabelStyle;

import java.io.Serializable;

import org.json.JSONObject;

public class SchoolTagBean implements Serializable {
    public String schoolName;

    public String userNum;

    /**
     * 当前排名
     */
    public int ranking;
    public String schoolCode;

    /**
     * 标签样式
     */
    public String labelStyle;
    public LabelStyle mLabelStyle;
    /**
     * Returns null when labelStyle is empty; otherwise it builds the LabelStyle on the first call
     * and reuses it afterwards.
     */
    public LabelStyle getLabelStyleObject() {
        if (mLabelStyle == null && !TextUtils.isEmpty(labelStyle)) {
            try {
                mLabelStyle = new LabelStyle();
                parseData(labelStyle, mLabelStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mLabelStyle;
    }

    private void parseData(String labelStyle, LabelStyle labelStyleObj) {
        if (!TextUtils.isEmpty(labelStyle)) {
            try {
                // A parse error or missing key stops filling at that key and is ignored, so the
                // returned object may be only partly filled.
                JSONObject responseObj = new JSONObject(labelStyle);
                labelStyleObj.icon = responseObj.getString("icon");
                labelStyleObj.background = responseObj.getString("background");
                labelStyleObj.borderColor = responseObj.getString("borderColor");
                labelStyleObj.color = responseObj.getString("color");
            } catch (Exception e) {

            }
        }
    }
}
