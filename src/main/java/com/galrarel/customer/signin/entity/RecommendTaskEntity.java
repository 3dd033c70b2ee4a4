/*
 * Carries four text values for one recommended entry, a name, an eggs message, a click link and an
 * image, each behind a plain getter and setter. Every field starts null, and nothing checks what
 * is stored.
 */
package com.galrarel.customer.signin.entity;

public class RecommendTaskEntity {
    private String adname;
    private String eggsmsg;
    private String clicklink;
    private String img;

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getEggsmsg() {
        return eggsmsg;
    }

    public void setEggsmsg(String eggsmsg) {
        this.eggsmsg = eggsmsg;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
