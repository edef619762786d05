/*
 * Holds one bridge request coming from a web page (key, value, type, target URL) and decides
 * whether the installed app version is lower than the request's minimum version.
 */
package com.rm.store.common.widget.webview.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * <pre>
 *     desc   : H5JsInterface 业务实体
 * </pre>
 */
public class H5JsBridgeEntity {
    public String key = "";
    /**
     * 参数内容
     * */
    public String value = "";

    /**
     * JSInterface 支持的最低版本 eg: 1.2.0
     */
    public String minVersion = "1.0.0";

    public int type;

    public String targetUrl = "";

    /**
     * 当前版本是否需要更新 1.1.1 < 1.2.0
     */
    public boolean needUpdate() {
        if (TextUtils.isEmpty(minVersion)) {
            return false;
        }
        String[] needVersionSplit = minVersion.split("\\.");
        String version = FormatUtil.getAppVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] currentVersionSplit = version.split("\\.");
        int needVersionSplitLength = needVersionSplit.length;
        int currentVersionSplitLength = currentVersionSplit.length;
        // Only the parts both versions share are compared. For minimum 1.2.0 against app 1.1.1,
        // the loop finds 1==1 and then 2>1, so the result is true. For 1.2 against 1.2.0, the two
        // shared parts are equal and the result is false.
        int maxSplitLength =
                needVersionSplitLength <= currentVersionSplitLength ? needVersionSplitLength : currentVersionSplitLength;
        for (int i = 0; i < maxSplitLength; i++) {
            // Integer.valueOf throws NumberFormatException for any part that is not a plain
            // integer, such as "0-beta".
            int needVersionData = Integer.valueOf(needVersionSplit[i]);
            int currentVersionData = Integer.valueOf(currentVersionSplit[i]);
            if (needVersionData == currentVersionData) {
                continue;
            }
            return needVersionData > currentVersionData;
        }
        return false;
    }

}
