/*
 * Holds one calling app's identity (code, version, package name and secret key) and converts it to
 * and from a flat JSON object. fromJson and toJson share the key names in AppInfoConstant, so an
 * object written by toJson reads back with the same values. Both return null instead of throwing
 * when the input is null or empty, or when the JSON cannot be parsed or built.
 */
package com.platform.usercenter.common.business;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {
    public String appCode;  //APP标识
    public int appVersion;  //APP当前版本号

    public String packageName;  //包名
    public String secreKey;   //密钥

    /**
     * Starts appCode and secreKey as empty strings, while packageName stays null and appVersion 0;
     * fromJson keeps these values for any key the input lacks.
     */
    public AppInfo() {
        this.appCode = "";
        this.secreKey = "";
    }

    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    /**
     * Key names shared by fromJson and toJson, so changing one changes the JSON format in both
     * directions.
     */
    public static class AppInfoConstant {
        public static String TAG = "AppInfo";
        public static String APP_CODE = "appCode";
        public static String SECRET_KEY = "secreKey";
        public static String PKG_NAME = "packageName";
        public static String APP_VERSION = "appVersion";
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object. A key that
     * is absent or holds JSON null leaves the constructor default, so {"appCode":"a1"} yields
     * appCode a1, an empty secreKey, a null packageName and appVersion 0.
     */
    public static AppInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull(AppInfoConstant.APP_CODE) && jsonObject.get(AppInfoConstant.APP_CODE) != JSONObject.NULL) {
                appInfo.setAppCode(jsonObject.getString(AppInfoConstant.APP_CODE));
            }
            if (!jsonObject.isNull(AppInfoConstant.SECRET_KEY) && jsonObject.get(AppInfoConstant.SECRET_KEY) != JSONObject.NULL) {
                appInfo.setSecreKey(jsonObject.getString(AppInfoConstant.SECRET_KEY));
            }
            if (!jsonObject.isNull(AppInfoConstant.PKG_NAME) && jsonObject.get(AppInfoConstant.PKG_NAME) != JSONObject.NULL) {
                appInfo.setPackageName(jsonObject.getString(AppInfoConstant.PKG_NAME));
            }
            if (!jsonObject.isNull(AppInfoConstant.APP_VERSION) && jsonObject.get(AppInfoConstant.APP_VERSION) != JSONObject.NULL) {
                // getInt throws when appVersion is not numeric, which sends the whole parse to the
                // catch and discards the fields already read.
                appInfo.setAppVersion(jsonObject.getInt(AppInfoConstant.APP_VERSION));
            }
            return appInfo;
        } catch (JSONException e) {
            UCLogUtil.e(AppInfoConstant.TAG, e);
            return null;
        }
    }

    /**
     * Writes all four keys; org.json drops a key whose value is null, so a null packageName is
     * left out and reads back as null.
     */
    public static String toJson(AppInfo appInfo) {
        if (null == appInfo) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(AppInfoConstant.APP_CODE, appInfo.getAppCode());
            jsonObject.put(AppInfoConstant.SECRET_KEY, appInfo.getSecreKey());
            jsonObject.put(AppInfoConstant.PKG_NAME, appInfo.getPackageName());
            jsonObject.put(AppInfoConstant.APP_VERSION, appInfo.getAppVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            UCLogUtil.e(AppInfoConstant.TAG, e);
        }
        return null;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSecreKey() {
        return secreKey;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }
}
