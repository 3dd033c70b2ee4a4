/*
 * Plain serializable holder for a subway-station tag that keeps every value as a String behind
 * getters and setters. LabelRecommend.getSubwayTagBean fills it with Gson, which matches JSON keys
 * to these field names.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class SubwayTagBean implements Serializable {
    /**
     * The snake_case names double as JSON keys for Gson, so renaming a field stops that key from
     * being read.
     */
    private String distance;

    private String station_name;

    private String job_num;

    private String lines;

    private String exhibition_line_name ;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getJob_num() {
        return job_num;
    }

    public void setJob_num(String job_num) {
        this.job_num = job_num;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getExhibition_line_name() {
        return exhibition_line_name;
    }

    public void setExhibition_line_name(String exhibition_line_name) {
        this.exhibition_line_name = exhibition_line_name;
    }
}
