/*
 * Turns an AMapLocation into multi-line text for display.
 */
package com.telsavo.dlcm.othertool.map;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果转成可读文字
 */
public class Utils {

    public static String getLocationStr(AMapLocation location) {
        // null input returns null, not an empty string.
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Error code 0 means success and lists longitude, latitude, province and city. Any other
        // code gives only the failure line and the code, e.g. code 12 ends with "错误码: 12".
        if (location.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("经    度: ").append(location.getLongitude()).append("\n");
            sb.append("纬    度: ").append(location.getLatitude()).append("\n");
            sb.append("省: ").append(location.getProvince()).append("\n");
            sb.append("市: ").append(location.getCity()).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码: ").append(location.getErrorCode()).append("\n");
        }
        return sb.toString();
    }
}
