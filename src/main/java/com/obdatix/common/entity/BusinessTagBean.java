/*
 * Holds one business-area tag's rank and area fields, which LabelRecommend.getBusinessTagBean
 * fills with Gson. It also holds a labelStyle JSON string that getLabelStyleObject turns into a
 * LabelStyle on first use and caches.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import com.obdatix.common.component.tag.entity.LabelStyle;

import java.io.Serializable;

import org.json.JSONObject;

public class BusinessTagBean implements Serializable {
    public int job_rnk;
    public String business_area;
    public String area_stat_value;
    public String business_area_id;
    public String labelStyle;//标签样式

    public LabelStyle mLabelStyle;
    /**
     * Parses only once, so a later change to labelStyle is ignored; an empty labelStyle yields
     * null.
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
                // Keys are read in order and getString throws on a missing key, so a failure
                // partway leaves the later LabelStyle fields unset.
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
