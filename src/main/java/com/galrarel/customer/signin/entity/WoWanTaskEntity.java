/*
 * Mirrors one row of the task lists that both presenters receive from getTaskList, as twenty-two
 * upper-case text fields with getter and setter pairs. MineTaskPresenter hands these rows straight
 * to its view. WoWanTaskPresenter also keeps them in a per-category cache whose lists it keeps
 * appending to. Every value is a String, even STATUS, SHOWORDER, SORTING and DIFFDAY, so no
 * conversion or check happens inside this class.
 */
package com.galrarel.customer.signin.entity;

/**
 * 沃玩任务列表
 */
public class WoWanTaskEntity {

    /**
     * Raw text; no date parsing or comparison with the current time happens here.
     */
    private String ENDDATE;
    /**
     * Nothing here or in the presenters' caching removes rows that share an ADID, so duplicates
     * stay as received.
     */
    private String ADID;
    private String ADTYPE;
    /**
     * Kept apart from USTATUS further down; nothing here relates the two, and both are null until
     * set.
     */
    private String STATUS;
    private String ADNAME;
    private String APPSIZE;
    private String IMGURL;
    private String DISPLAYEGGS;
    private String INTRO;

    /**
     * CLICKLINK and CLICKLINK2 are separate strings, and neither one falls back to the other here.
     */
    private String CLICKLINK;
    private String PAGENAME;
    /**
     * Because order values are strings, comparing them as text would put "10" before "9"; parse
     * them to numbers before sorting.
     */
    private String SHOWORDER;
    private String APPSIGN;
    private String LIMITSTR;

    /**
     * Held as a string, not a boolean, so callers must compare its text themselves.
     */
    private String SHOWBUT;
    private String LISTMSG;
    private String TAG;
    private String USTATUS;
    private String EGGSMSG;

    /**
     * SORTING has the same text-ordering caveat as SHOWORDER.
     */
    private String SORTING;
    private String CLICKLINK2;
    /**
     * A string, so any arithmetic on it needs parsing first; a missing value reads as null.
     */
    private String DIFFDAY;

    /**
     *获取
     */
    public String getENDDATE() {
        // Returns the stored reference unchanged, or null if setENDDATE was never called; the
        // other getters behave the same way.
        return this.ENDDATE;
    }

    /**
     *设置
     */
    public void setENDDATE(String value) {
        // Stores the value as given with no trimming or checks, and every setter below does the
        // same.
        this.ENDDATE = value;
    }

    /**
     *获取
     */
    public String getADID() {
        return this.ADID;
    }

    /**
     *设置
     */
    public void setADID(String value) {
        this.ADID = value;
    }

    /**
     *获取
     */
    public String getADTYPE() {
        return this.ADTYPE;
    }

    /**
     *设置
     */
    public void setADTYPE(String value) {
        this.ADTYPE = value;
    }

    /**
     *获取
     */
    public String getSTATUS() {
        return this.STATUS;
    }

    /**
     *设置
     */
    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    /**
     *获取
     */
    public String getADNAME() {
        return this.ADNAME;
    }

    /**
     *设置
     */
    public void setADNAME(String value) {
        this.ADNAME = value;
    }

    /**
     *获取
     */
    public String getAPPSIZE() {
        return this.APPSIZE;
    }

    /**
     *设置
     */
    public void setAPPSIZE(String value) {
        this.APPSIZE = value;
    }

    /**
     *获取
     */
    public String getIMGURL() {
        return this.IMGURL;
    }

    /**
     *设置
     */
    public void setIMGURL(String value) {
        this.IMGURL = value;
    }

    /**
     *获取
     */
    public String getDISPLAYEGGS() {
        return this.DISPLAYEGGS;
    }

    /**
     *设置
     */
    public void setDISPLAYEGGS(String value) {
        this.DISPLAYEGGS = value;
    }

    /**
     *获取
     */
    public String getINTRO() {
        return this.INTRO;
    }

    /**
     *设置
     */
    public void setINTRO(String value) {
        this.INTRO = value;
    }

    /**
     *获取
     */
    public String getCLICKLINK() {
        return this.CLICKLINK;
    }

    /**
     *设置
     */
    public void setCLICKLINK(String value) {
        this.CLICKLINK = value;
    }

    /**
     *获取
     */
    public String getPAGENAME() {
        return this.PAGENAME;
    }

    /**
     *设置
     */
    public void setPAGENAME(String value) {
        this.PAGENAME = value;
    }

    /**
     *获取
     */
    public String getSHOWORDER() {
        return this.SHOWORDER;
    }

    /**
     *设置
     */
    public void setSHOWORDER(String value) {
        this.SHOWORDER = value;
    }

    /**
     *获取
     */
    public String getAPPSIGN() {
        return this.APPSIGN;
    }

    /**
     *设置
     */
    public void setAPPSIGN(String value) {
        this.APPSIGN = value;
    }

    /**
     *获取
     */
    public String getLIMITSTR() {
        return this.LIMITSTR;
    }

    /**
     *设置
     */
    public void setLIMITSTR(String value) {
        this.LIMITSTR = value;
    }

    /**
     *获取
     */
    public String getSHOWBUT() {
        return this.SHOWBUT;
    }

    /**
     *设置
     */
    public void setSHOWBUT(String value) {
        this.SHOWBUT = value;
    }

    /**
     *获取
     */
    public String getLISTMSG() {
        return this.LISTMSG;
    }

    /**
     *设置
     */
    public void setLISTMSG(String value) {
        this.LISTMSG = value;
    }

    /**
     *获取
     */
    public String getTAG() {
        return this.TAG;
    }

    /**
     *设置
     */
    public void setTAG(String value) {
        this.TAG = value;
    }

    /**
     *获取
     */
    public String getUSTATUS() {
        return this.USTATUS;
    }

    /**
     *设置
     */
    public void setUSTATUS(String value) {
        this.USTATUS = value;
    }

    /**
     *获取
     */
    public String getEGGSMSG() {
        return this.EGGSMSG;
    }

    /**
     *设置
     */
    public void setEGGSMSG(String value) {
        this.EGGSMSG = value;
    }

    /**
     *获取
     */
    public String getSORTING() {
        return this.SORTING;
    }

    /**
     *设置
     */
    public void setSORTING(String value) {
        this.SORTING = value;
    }
    /**
     *获取
     */
    public String getCLICKLINK2() {
        return this.CLICKLINK2;
    }
    /**
     *设置
     */
    public void setCLICKLINK2(String value) {
        this.CLICKLINK2 = value;
    }
    /**
     *获取
     */
    public String getDIFFDAY() {
        return this.DIFFDAY;
    }
    /**
     *设置
     */
    public void setDIFFDAY(String value) {
        this.DIFFDAY = value;
    }

}
