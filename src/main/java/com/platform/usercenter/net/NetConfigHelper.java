/*
 * Works out the gray-environment scope for this device from the "grayEnv" entry in
 * UcConfigManager. The entry is a JSON object with a comma-separated "imeiEnds" list and an
 * "inGrayScope" value. The scope is returned only when the device IMEI ends with one of the listed
 * endings. In every other path, the method returns the static GRAY_ENV_VALUE, which this class
 * assigns only the empty string.
 */
package com.platform.usercenter.net;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 有关是否请求API的配置
 */
public class NetConfigHelper {
    private static final String TAG = "NetConfigHelper";

    private static final String BURY_NETWORK_KEY = "buryNetworkError";

    private static final String GRAY_ENV_KEY = "grayEnv";

    /**
     * imei尾号，以逗号分隔
     */
    private static final String IMEI_ENDS = "imeiEnds";

    /**
     * 灰度配置
     */
    private static final String IN_GRAY_SCOPE = "inGrayScope";

    /**
     * 自己的灰度环境变量
     */
    private static String GRAY_ENV_VALUE;

    /**
     * An empty config, missing fields and malformed JSON all return an empty or unset value, never
     * the scope.
     */
    public static String getGrayEnvScope() {
        String configData = UcConfigManager.getInstance().getValue(GRAY_ENV_KEY, "", String.class);
        if (StringUtil.isEmpty(configData)) {
            //为空，说明没有设置
            GRAY_ENV_VALUE = "";
            return "";
        } else {
            //已有配置
            try {
                JSONObject jsonObj = new JSONObject(configData);
                String imeiEnds = jsonObj.optString(IMEI_ENDS);
                String grayScope = jsonObj.optString(IN_GRAY_SCOPE);
                //被取消的条件是没有对应的字符串，以及已有的字符串为空
                if (StringUtil.isEmpty(imeiEnds) || StringUtil.isEmpty(grayScope)) {
                    GRAY_ENV_VALUE = "";
                    return "";
                } else {
                    // For example, "imeiEnds" of "12,34" and a device IMEI ending in "34" returns
                    // the "inGrayScope" string.
                    String[] imeis = imeiEnds.split(",");
                    String deviceImei = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext);
                    if (containImei(imeis, deviceImei)) {
                        return grayScope;
                    }
                }
            } catch (JSONException e) {
                UCLogUtil.e(e);
                GRAY_ENV_VALUE = "";
            }
        }
        UCLogUtil.d(TAG, "GrayEnvScope value = " + GRAY_ENV_VALUE);
        return GRAY_ENV_VALUE;
    }

    private static boolean containImei(String[] imeis, String deviceImei) {
        if (imeis == null || imeis.length == 0 || StringUtil.isEmpty(deviceImei)) {
            return false;
        }
        for (int i = 0; i < imeis.length; i++) {
            String item = imeis[i];
            // Empty items are skipped, so a list such as "12,,34" does not match every device
            // through an empty suffix.
            if (!StringUtil.isEmpty(item) && deviceImei.endsWith(item)) {
                return true;
            }
        }
        return false;
    }
}
