// Stand-in for the Pangle/CSJ ad SDK's location value.
package com.bytedance.sdk.openadsdk;

/**
 * Holds coordinates but offers no getters to read them back.
 */
public class TTLocation {

    private double latitude;
    private double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
