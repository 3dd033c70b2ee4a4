/*
 * Holds a single integer ad source value, read and written through its accessor pair.
 */
package com.obdatix.common.entity;

public class ADSourceResp {

    private int adSource;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }
}
