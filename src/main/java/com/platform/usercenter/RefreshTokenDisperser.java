/*
 * Decides whether a token refresh may run now. It passes a remotely configured batch count and
 * trigger rate, plus stored last and next trigger times, to the "HourShareDisperse" algorithm. The
 * config is loaded lazily from the "refresh-token" entry of the "disperse" config value and cached
 * in disperseConfig, and both public methods load it first if it is missing. isDispersePass saves
 * the algorithm's new next trigger time in shared preferences, so each call builds on the result
 * of earlier ones.
 */
package com.platform.usercenter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.algorithm.disperse.DisperseDigest;
import com.platform.usercenter.tools.algorithm.disperse.DisperseResponse;
import com.platform.usercenter.tools.algorithm.disperse.IDisperseSpi;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import org.json.JSONObject;

public class RefreshTokenDisperser {
    private static final String TAG = "RefreshTokenDisperser";
    public static final String KEY_LAST_TRIGGER_TIME = "refresh_token_last_time";
    public static final int DISPERSE_TYPE_V1 = 1;
    public static final int DISPERSE_TYPE_V2 = 2;
    private static final int DEFAULT_TRIGGER_RATE = 48;
    private static final int DEFAULT_HOUR_COUNT = 6;
    private static final int DEFAULT_TYPE = 1;
    private static final int TIMEOUT_ESCAPE_HOUR = 48;
    private static final String KEY_NEXT_TIME = "refresh_token_next_time";

    /**
     * Cached config: this class reloads it only while it is null, so config changes made later are
     * not picked up by an instance that already holds one.
     */
    DisperseConfig disperseConfig;

    /**
     * JSON keys "c" and "r" fill batchCount and triggerRate, and type is read from a key named
     * "type".
     */
    @Keep
    static class DisperseConfig {
        @SerializedName("c")
        int batchCount;
        @SerializedName("r")
        int   triggerRate;
        int   type;
    }

    /**
     * Keys missing from the "refresh-token" JSON keep Java's default of 0, so {"c":3} gives
     * batchCount 3, triggerRate 0 and type 0. The defaults below apply only when parsing yields no
     * object or throws.
     */
    private DisperseConfig getDisperseConfig() {
        String disperse = UcConfigManager.getInstance().getValue("disperse", "", String.class);
        if (!StringUtil.isEmpty(disperse)) {
            try {
                JSONObject jsonObject = new JSONObject(disperse);
                String refreshToken = jsonObject.optString("refresh-token");
                disperseConfig = new Gson().fromJson(refreshToken, DisperseConfig.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage());
            }
        }
        if (disperseConfig == null) {
            disperseConfig = new DisperseConfig();
            disperseConfig.batchCount = DEFAULT_HOUR_COUNT;
            disperseConfig.triggerRate = DEFAULT_TRIGGER_RATE;
            disperseConfig.type = DEFAULT_TYPE;
        }
        return disperseConfig;
    }

    public int getDisperseType() {
        if (disperseConfig == null) {
            disperseConfig = getDisperseConfig();
        }
        return disperseConfig.type;
    }

    private long getLastTriggerTime() {
        long currTime = System.currentTimeMillis();
        long lastTime = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, 0);
        // A stored 0 means no time was saved yet, so the first call saves the current time and
        // returns it.
        if(lastTime == 0) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, currTime);
            lastTime = currTime;
        } else if(currTime < lastTime) {
            UCLogUtil.e(TAG, "getLastTriggerTime currTime < lastTriggerTime");
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, currTime);
            lastTime = currTime;
        }
        return lastTime;
    }

    public boolean isDispersePass(String tokenName) {
        if (disperseConfig == null) {
            disperseConfig = getDisperseConfig();
        }

        DisperseDigest.DisperseProxy disperseProxy = DisperseDigest.getInstance("HourShareDisperse");
        IDisperseSpi.DisperseParam param = new IDisperseSpi.DisperseParam(tokenName);
        param.batchCount = disperseConfig.batchCount;
        param.triggerRate = disperseConfig.triggerRate;
        // Reading the last trigger time may also write it, as getLastTriggerTime shows; this
        // method does not update that key when a trigger passes.
        param.lastTriggerTime = getLastTriggerTime();
        param.escapeHour = TIMEOUT_ESCAPE_HOUR;
        // This reads 0 when no next time has been stored yet.
        param.nextTriggerTime = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_NEXT_TIME, 0);

        DisperseResponse response = disperseProxy.disperse(param);
        // A null response counts as not passing and leaves the stored next time untouched.
        if (response == null)
            return false;

        // The preference is written only when the algorithm changed the next time.
        if (response.nextTriggerTime != param.nextTriggerTime)
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_NEXT_TIME, response.nextTriggerTime);
        if (response.isTrigger) {
            UCLogUtil.d(TAG, "isDispersePass true");
            return true;
        }
        return false;
    }
}
