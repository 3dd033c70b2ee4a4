/*
 * One calendar day with its number, coin amount and signed flag, all read-only through getters.
 */
package com.obdatix.point.entity;

/**
 * 签到日历中的一天
 */
public class SignDayVo {
    private int day;
    private int coin;
    private boolean signed;

    public int getDay() {
        return day;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isSigned() {
        return signed;
    }
}
