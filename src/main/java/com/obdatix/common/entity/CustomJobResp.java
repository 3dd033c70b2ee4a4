/*
 * Custom job profile of sex, birthday and profession code, with checks for a fully filled or a
 * fully empty profile.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 自定义岗位信息：性别、生日、职业
 */
public class CustomJobResp implements Serializable {
    private String sex;
    private String birthday;
    private int profession;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    /**
     * 三项都已填写
     */
    public boolean isComplete() {
        // The two checks are not opposites: with only sex filled, both isComplete and isNull
        // return false. A profession of zero or less counts as unset.
        return !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(birthday) && profession > 0;
    }

    /**
     * 三项都未填写
     */
    public boolean isNull() {
        return TextUtils.isEmpty(sex) && TextUtils.isEmpty(birthday) && profession <= 0;
    }
}
