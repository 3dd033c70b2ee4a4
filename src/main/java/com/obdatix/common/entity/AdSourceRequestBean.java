/*
 * Carries a business type and an ad number as strings, set together by the constructor and
 * replaceable one at a time afterwards; neither value is checked, so nulls pass through unchanged.
 */
package com.obdatix.common.entity;

public class AdSourceRequestBean {

    private String businessType;

    private String adNum;

    public AdSourceRequestBean(String businessType, String adNum) {
        this.businessType = businessType;
        this.adNum = adNum;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getAdNum() {
        return adNum;
    }

    public void setAdNum(String adNum) {
        this.adNum = adNum;
    }
}
