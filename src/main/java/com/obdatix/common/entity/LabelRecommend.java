/*
 * Models one recommended label whose tagType decides how its tagParams JSON is read. Each typed
 * getter parses tagParams with Gson into its own bean only when tagType matches, then caches the
 * result. getRankString builds display text from the school, business or hot bean. getBgColor
 * resolves backgroundColor with a fallback, and getJumpEntity packages jumpKey and param. Every
 * derived value is computed lazily and kept in a field.
 */
package com.obdatix.common.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

public class LabelRecommend implements Serializable {
    /**
     * 1:地铁站快招,2:校园小时工,3:商圈,4:热门标签
     */
    public static final int TYPE_SUBWAY = 1;
    public static final int TYPE_SCHOOL = 2;
    public static final int TYPE_BUSINESS = 3;
    public static final int TYPE_HOTS = 4;

    private long townId;
    private int tagType;// 1:地铁站快招,2:校园小时工
    /**
     * Raw JSON whose shape depends on tagType; only the getter matching tagType parses it.
     */
    private String tagParams;//标签参数json串
    private String icon;
    public String backgroundColor;//背景颜色
    public String jumpKey;//跳转key
    public String param;//跳转参数

    /**
     * Caches for parsed beans; null means not yet parsed or parsing failed, and the next getter
     * call tries again.
     */
    private SubwayTagBean mSubwayTagBean;
    private BusinessTagBean mBusinessTagBean;
    private SchoolTagBean mSchoolTagBean;//学校标签
    private HotTagBean mHotTagBean;//热门标签
    /**
     * Zero marks the colour as not yet resolved by getBgColor.
     */
    public int bgColor;//颜色值
    public String rankString;

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagParams() {
        return tagParams;
    }

    public void setTagParams(String tagParams) {
        this.tagParams = tagParams;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A bean passed to setSubwayTagBean is returned even when tagType is not 1, because the guard
     * only decides whether to parse.
     */
    public SubwayTagBean getSubwayTagBean() {
        if (tagType == 1 && mSubwayTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                mSubwayTagBean = new Gson().fromJson(tagParams, SubwayTagBean.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return mSubwayTagBean;
    }

    public BusinessTagBean getBusinessTagBean() {
        if (tagType == 3 && mBusinessTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                mBusinessTagBean = new Gson().fromJson(tagParams, BusinessTagBean.class);
                if (mBusinessTagBean != null) {
                    // Nulls become empty strings so getRankString does not splice the text null
                    // into the ranking sentence.
                    if (mBusinessTagBean.area_stat_value == null) {
                        mBusinessTagBean.area_stat_value = "";
                    }
                    if (mBusinessTagBean.business_area == null) {
                        mBusinessTagBean.business_area = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return mBusinessTagBean;
    }

    /**
     * 获取学校标签数据
     *
     * @return 数据
     */
    public SchoolTagBean getSchoolTagBean() {
        if (tagType == 2 && mSchoolTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                mSchoolTagBean = new Gson().fromJson(tagParams, SchoolTagBean.class);
                if (mSchoolTagBean != null) {
                    if (mSchoolTagBean.schoolName == null) {
                        mSchoolTagBean.schoolName = "";
                    }
                    if (mSchoolTagBean.userNum == null) {
                        mSchoolTagBean.userNum = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSchoolTagBean;
    }

    public void setSubwayTagBean(SubwayTagBean mSubwayTagBean) {
        this.mSubwayTagBean = mSubwayTagBean;
    }

    public HotTagBean getHotTagBean() {
        if (tagType == 4 && mHotTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                mHotTagBean = new Gson().fromJson(tagParams, HotTagBean.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return mHotTagBean;
    }

    /**
     * Built once. Any branch that produces no text leaves rankString null, which is then set to an
     * empty string so later calls skip rebuilding. Subway tags and unknown types always get an
     * empty string.
     */
    public String getRankString() {
        if (rankString == null) {
            if (tagType == LabelRecommend.TYPE_SCHOOL) {
                getSchoolTagBean();
                if (mSchoolTagBean != null) {
                    // For schoolName "A" and ranking 3 this gives 入选「A校友热推榜」第3名.
                    rankString = "入选「" + mSchoolTagBean.schoolName + "校友热推榜」第" + mSchoolTagBean.ranking + "名";
                }
            } else if (tagType == LabelRecommend.TYPE_BUSINESS) {
                getBusinessTagBean();
                if (mBusinessTagBean != null) {
                    rankString = "入选「" + mBusinessTagBean.business_area + "热推榜」第" + mBusinessTagBean.job_rnk + "名";
                }
            } else if (tagType == LabelRecommend.TYPE_HOTS) {
                getHotTagBean();
                if (mHotTagBean != null) {
                    rankString = "入选「" + mHotTagBean.label_name + "热推榜」第" + mHotTagBean.job_rnk + "名";
                }
            }

            if (rankString == null) {
                rankString = "";
            }
        }

        return rankString;
    }

    public int getBgColor() {
        // A colour that parses to 0, such as #00000000, looks unresolved, so it is parsed again on
        // every call.
        if (bgColor == 0) {
            try {
                bgColor = Color.parseColor(backgroundColor);
            } catch (Exception e) {
                // Any parse failure, including a null or malformed backgroundColor, falls back to
                // this fixed colour.
                bgColor = Color.parseColor("#FFF2E5");
            }
        }
        return bgColor;
    }

    public JumpEntity getJumpEntity() {
        // A new JumpEntity is built on each call, so changes made to it do not flow back into this
        // label.
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.jumpKey = jumpKey;
        jumpEntity.param = param;
        return jumpEntity;
    }
}
