/*
 * Reads the cloud key-value configuration from UcConfigManager and offers two views of it: whether
 * seer statistics are on, and the URL route table used by SeerHostInterceptImpl. Both go through
 * cloudMapConfig, which returns an empty map for a failed response, a null payload or an empty
 * payload, so neither view has to handle those cases.
 */
package com.platform.usercenter.statistic.monitor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Collections;
import java.util.Map;

/**
 * 云配置帮助类
 */
class StatisticConfigHelper {
    private static final String TAG = "StatisticConfigHelper";
    /*控制seer开关标识*/
    private static final String SEER_STATISTICS_KEY = "seerStatisticsEnable";

    private static final String TRUE = "true";

    private static final String URL_ROUTE = "urlRoute";

    private StatisticConfigHelper() {

    }


    public static boolean checkSeerStatisticsOpen() {
        Map<String, String> cloudConfig = cloudMapConfig();
        if (cloudConfig.isEmpty()) {
            UCLogUtil.w(TAG, "cloud config not config");
            return false;
        }

        String isOpen = cloudConfig.get(SEER_STATISTICS_KEY);
        // A missing or empty flag means off; otherwise the comparison ignores case, so "TRUE"
        // enables and "1" does not.
        if (isOpen == null || "".equals(isOpen)) {
            UCLogUtil.w(TAG, "not config seer enable");
            return false;
        }

        return TRUE.equalsIgnoreCase(isOpen);
    }

    private static Map<String, String> cloudMapConfig() {
        ConfigCommonResponse configCommonResponse = UcConfigManager.getInstance().getMapConfig();
        if (configCommonResponse != null && configCommonResponse.isSuccess()) {
            // The payload is cast unchecked to a String map; a payload of another shape would only
            // fail when it is later read.
            if (configCommonResponse.data != null && !((Map<String, String>) configCommonResponse.data).isEmpty()) {
                //拿到云控配置成功并且不为空
                return (Map<String, String>) configCommonResponse.data;
            }

            return Collections.emptyMap();
        }
        return Collections.emptyMap();
    }

    public static Map<String, Map<String, String>> seerUrl() {
        Map<String, String> cloudConfig = cloudMapConfig();
        if (cloudConfig.isEmpty()) {
            return Collections.emptyMap();
        }

        String strConfigContent = cloudConfig.get(URL_ROUTE);
        if (strConfigContent == null || "".equals(strConfigContent)) {
            return Collections.emptyMap();
        }

        try {
            // Expected shape: the outer key is the business type, and the inner map goes from
            // country code (or "OTHER") to host; malformed JSON yields an empty map.
            return new Gson().fromJson(strConfigContent,new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
                UCLogUtil.e(TAG,"seerUrl is error = " +e.getMessage());
            return Collections.emptyMap();
        }
    }
}
