// Stand-in for the Baidu location SDK's fix.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String city;

    BDLocation(double latitude, double longitude, int locType, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    /**
     * 只知道城市，省、区、街道为空
     */
    public String getProvince() {
        // Province, district and street are always null here, while the Baidu SDK fills them by
        // reverse geocoding when the option asks for an address.
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public Address getAddress() {
        // The Address carries only the city as its full address text.
        return new Address(city);
    }
}
