// Stand-in for the AMap location SDK: one location fix (error code 0 = located).
package com.amap.api.location;

/**
 * The SDK's AMapLocation extends android.location.Location; this stub extends nothing, so it
 * cannot be passed where a Location is expected.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    public AMapLocation(int errorCode, double latitude, double longitude, String province, String city) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
