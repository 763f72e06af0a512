package com.alrilia.repair.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Helpers between the AMap search types and the map types, and readable route lengths and times.
 */
public class AMapUtil {

    /** Search point to map point. */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Metres as "850米", "1.2公里" or "23公里". */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 10000) {
            return (lenMeter / 1000) + "公里";
        }
        if (lenMeter >= 1000) {
            int tenths = (lenMeter + 50) / 100;
            return tenths % 10 == 0 ? (tenths / 10) + "公里" : (tenths / 10) + "." + (tenths % 10) + "公里";
        }
        return lenMeter + "米";
    }

    /** Seconds as "45秒", "12分钟" or "1小时5分钟". */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int minutes = second % 3600 / 60;
            return second / 3600 + "小时" + (minutes > 0 ? minutes + "分钟" : "");
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
