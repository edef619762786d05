/*
 * Supplies a device id and a UTF-8 URL-encoded copy of it. Lookups go through a memory cache, then
 * shared preferences, then the account SDK's account entity. syncMemoryDeviceId writes both memory
 * fields together, and saveDeviceId pushes an id obtained elsewhere into memory and preferences.
 * Empty results are never cached, so each call retries every source until one yields an id.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NotificationDeviceIdUtil {

    /**
     * 设备id
     */
    private static String sDeviceId = "";
    /**
     * Always written together with sDeviceId in syncMemoryDeviceId.
     */
    private static String sDeviceIdByUrlEncode = "";

    /**
     * The preference key is the string form of this key's hashCode, not the key itself;
     * String.hashCode is fixed by the Java spec, so the key stays the same across runs.
     */
    private static String SP_KEY_DEVICEID = "sp_key_deviceid";

    /**
     * device id
     *
     *
     * @return the device id
     */
    public static String getDeviceId() {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }

        String deviceId = "";
        try {
            // 获取设备唯一识别码，增加容错处理
            deviceId = SPreferenceCommonHelper.getString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), "");

            //本地没有时从账号SDK获取
            if (TextUtils.isEmpty(deviceId)) {
                AccountEntity accountEntity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
                if (accountEntity != null) {
                    deviceId = accountEntity.deviceId;
                }
            }

            //获取到之后写入本地缓存
            if (!TextUtils.isEmpty(deviceId)) {
                // The id is stored before trimming, so preferences can keep " ab\n" while memory
                // and the return value hold "ab".
                SPreferenceCommonHelper.setString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
            }
            // Removes surrounding whitespace and every newline, for example "ab\ncd " becomes
            // "abcd".
            deviceId = deviceId.trim().replace("\n", "");

        } catch (Exception e) {
            // On any exception, deviceId keeps whatever it held when the exception was thrown,
            // which may be "" or an untrimmed value.
            UCLogUtil.e(e);
            UCLogUtil.e("getDeviceId device id failed = " + e.getMessage());
        }

        UCLogUtil.i("getDeviceId device id = " + deviceId);
        // syncMemoryDeviceId ignores an empty id, so a failed lookup leaves the caches empty.
        syncMemoryDeviceId(deviceId);
        return deviceId;
    }

    /**
     * 获取url转码的deviceid
     *
     *
     * @return the device id by url encode
     */
    public static String getDeviceIdByUrlEncode() {
        //先读取内存缓存
        if (!TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            return sDeviceIdByUrlEncode;
        }

        String deviceId = getDeviceId();

        if (TextUtils.isEmpty(deviceId)) {
            // Returns null, not "", when no source has an id.
            return null;
        }

        // getDeviceId normally fills this cache through syncMemoryDeviceId; this encodes only if
        // it is still empty.
        if (TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            try {
                sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
            }
        }
        return sDeviceIdByUrlEncode;
    }

    /**
     * 保存设备id到内存和本地缓存
     * */
    public static void saveDeviceId(Context applicationContext, String deviceId) {
        // An empty id is ignored, so a stored id is never cleared through this method.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        syncMemoryDeviceId(deviceId);
        SPreferenceCommonHelper.setString(applicationContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
        saveDeviceId2SDCard(deviceId);
    }

    private static void saveDeviceId2SDCard(String deviceId) {

    }

    /**
     * Synchronized so that one thread at a time writes both fields as a pair.
     */
    private static synchronized void syncMemoryDeviceId(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) {
            return;
        }

        sDeviceId = realDeviceId;
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters, for example "a
            // b/c" becomes "a+b%2Fc".
            sDeviceIdByUrlEncode = URLEncoder.encode(realDeviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
        }
    }

}
