/*
 * Holds one task entry as twelve text fields covering id, name, size, image, messages, intro,
 * click link, begin and end dates, two amounts and a play intro. Each field sits behind a plain
 * getter and setter. No value is parsed or checked, so dates and amounts stay strings that callers
 * must convert themselves.
 */
package com.galrarel.customer.signin.entity;

public class WoWanHostTaskEntity {
    /**
     * Only a string id; no code here checks it for presence or uniqueness.
     */
    private String adid;
    private String adname;
    private String appsize;
    private String img;
    private String eggsmsg;
    private String intro;
    private String clicklink;
    /**
     * Kept as raw text, and nothing compares it with enddate or checks its format.
     */
    private String begindate;
    private String enddate;
    /**
     * Like smoney, this is a string, so totals need parsing first, and a null value would make
     * that parse throw.
     */
    private String playmoney;
    private String smoney;
    private String playintro;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEggsmsg() {
        return eggsmsg;
    }

    public void setEggsmsg(String eggsmsg) {
        this.eggsmsg = eggsmsg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPlaymoney() {
        return playmoney;
    }

    public void setPlaymoney(String playmoney) {
        this.playmoney = playmoney;
    }

    public String getSmoney() {
        return smoney;
    }

    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }

    public String getPlayintro() {
        return playintro;
    }

    public void setPlayintro(String playintro) {
        this.playintro = playintro;
    }
}
