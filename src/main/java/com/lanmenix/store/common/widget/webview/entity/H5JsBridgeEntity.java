/*
 * Holds a key, value, target URL, type and minimum version string, and reports whether the app's
 * current version name is older than that minimum.
 */
package com.lanmenix.store.common.widget.webview.entity;

import android.text.TextUtils;

import com.lanmenix.store.common.other.AppVersionHelper;

public class H5JsBridgeEntity {
    public String key = "";
    public String value = "";
    public String minVersion = "1.0.0";//最低映射的版本
    public String targetUrl = "";
    public int type;

    public boolean needUpdate() {
        if (TextUtils.isEmpty(minVersion)) {
            // 版本号为空，无需更新
            return false;
        }
        String[] versionCode = minVersion.split("\\.");
        String nowVersion = AppVersionHelper.getVersionName();
        if (TextUtils.isEmpty(nowVersion)) {
            return false;
        }
        String[] nowVersionCode = nowVersion.split("\\.");
        // Compares dot-separated numeric segments up to the shorter length, and the first unequal
        // pair decides: minVersion 2.1.0 against app 2.0.5 gives 1 > 0, so true; 1.2.1 against 1.2
        // runs out all equal, so false.
        int versionLength = versionCode.length <= nowVersionCode.length ? versionCode.length : nowVersionCode.length;
        for (int i = 0; i < versionLength; i++) {
            int limitest = Integer.valueOf(versionCode[i]);
            int nowLimitest = Integer.valueOf(nowVersionCode[i]);
            if (limitest == nowLimitest) {
                continue;
            }
            if (limitest > nowLimitest) {
                return true;
            }
            return false;
        }
        return false;
    }
}
