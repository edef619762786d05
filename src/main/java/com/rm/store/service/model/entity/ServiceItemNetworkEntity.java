/*
 * Describes one service site whose coordinates and closing days arrive as strings from the server.
 * calculateDistance turns the stored coordinates and a given position into a great-circle distance
 * in metres. getWeekOff turns numeric day codes into localized day names and caches the result in
 * localWeekOff after the first call.
 */
package com.rm.store.service.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.rm.store.R;

/**
 * 服务子项实体类
 */
public class ServiceItemNetworkEntity {
    /**
     * Mean earth radius in metres, which makes calculateDistance return metres.
     */
    private static final double EARTH_RADIUS = 6371000;//地球半径(单位m)
    /**
     * 网点名称/网点ID
     */
    public String siteName = "";
    /**
     * 电话号码
     */
    public String telNumber = "";
    /**
     * 时间段/节假日
     */
    public String unconventionalBusinessHour = "";
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 距离
     */
    public Double distance;
    /**
     * 周一、周二、周三、周四、周五、周六、周日
     */
    public String weekOff = "";
    /**
     * 周一、周二、周三、周四、周五、周六、周日休假
     */
    public String localWeekOff;


    /**
     * 计算距离
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 距离
     */
    public Double calculateDistance(Double longitude, Double latitude) {
        // If either caller coordinate or either stored coordinate is missing, the method returns
        // null instead of a distance.
        if (longitude == null
                || latitude == null
                || TextUtils.isEmpty(this.latitude)
                || TextUtils.isEmpty(this.longitude)) {
            return null;
        }
        try {
            // Both differences are taken as stored minus given and converted to radians. The first
            // is in latitude, the second in longitude.
            double radLatitude1 = Math.toRadians(Double.parseDouble(this.latitude) - latitude);
            double radLatitude2 = Math.toRadians(Double.parseDouble(this.longitude) - longitude);
            double halfLatitude = radLatitude1 / 2.0;
            double halfLongitude = radLatitude2 / 2.0;
            // The haversine term adds sin² of half the latitude difference to the product of both
            // latitudes' cosines and sin² of half the longitude difference. Identical points give
            // 0, and so a distance of 0.
            double haversine = Math.sin(halfLatitude) * Math.sin(halfLatitude)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(Double.parseDouble(this.latitude)))
                    * Math.sin(halfLongitude) * Math.sin(halfLongitude);
            return Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0 * EARTH_RADIUS;
        } catch (Exception e) {
            // A stored coordinate that is not a number makes parseDouble throw, and that case is
            // reported as null.
            return null;
        }
    }

    /**
     * 获取周休信息
     */
    public String getWeekOff(Context context) {
        // Once localWeekOff is set, even to an empty string, that cached value is returned and
        // context is no longer used.
        if (localWeekOff != null) {
            return localWeekOff;
        }
        try {
            if (TextUtils.isEmpty(weekOff)) {
                localWeekOff = "";
                return localWeekOff;
            }
            if (weekOff.contains(",")) {
                // In a comma-separated list each code is mapped on its own and the names are
                // joined again with commas. Codes without a name are skipped, so "2,8" yields the
                // Monday and Sunday strings joined by a comma.
                String[] weekOffs = weekOff.split(",");
                String localWeekOffBuilder = "";
                for (int i = 0; i < weekOffs.length; i++) {
                    String temp = getDayOfWeek(weekOffs[i], context);
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    if (i > 0) {
                        localWeekOffBuilder = localWeekOffBuilder + ",";
                    }
                    localWeekOffBuilder = localWeekOffBuilder + temp;
                }
                localWeekOff = localWeekOffBuilder;
                return localWeekOff;
            } else {
                localWeekOff = getDayOfWeek(weekOff, context);
                return localWeekOff;
            }
        } catch (Exception e) {
            localWeekOff = "";
            return localWeekOff;
        }
    }

    /**
     * 数字转周几
     *
     * @param dayOfWeek 数字
     * @return 周几
     */
    private String getDayOfWeek(String dayOfWeek, Context context) {
        if (TextUtils.isEmpty(dayOfWeek) || context == null) {
            return "";
        }
        // Codes 2 to 8 map to Monday through Sunday. Any other code, or a null context, gives an
        // empty string.
        switch (dayOfWeek) {
            case "2":
                return context.getResources().getString(R.string.store_monday);
            case "3":
                return context.getResources().getString(R.string.store_tuesday);
            case "4":
                return context.getResources().getString(R.string.store_wednesday);
            case "5":
                return context.getResources().getString(R.string.store_thursday);
            case "6":
                return context.getResources().getString(R.string.store_friday);
            case "7":
                return context.getResources().getString(R.string.store_saturday);
            case "8":
                return context.getResources().getString(R.string.store_sunday);
            default:
                return "";
        }
    }
}
