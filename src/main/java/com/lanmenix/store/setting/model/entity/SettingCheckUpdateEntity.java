/*
 * Holds the fields of the update-check reply and gives null-safe views of them to the settings
 * presenter.
 */
package com.lanmenix.store.setting.model.entity;

import android.text.TextUtils;

public class SettingCheckUpdateEntity {
    /**
     * 最新版本
     */
    public String latestVersion = "";
    public String newVersionDesc;
    public boolean force;
    /**
     * 是否是需要更新
     */
    public boolean needUpdate;

    public boolean sau;

    public String getVersion() {
        if (TextUtils.isEmpty(latestVersion)) {
            return "";
        }
        return latestVersion;
    }

    /**
     * True only when an update is flagged and a description is present; needUpdate with a null or
     * empty description reads as no update.
     */
    public boolean haveNewVersion() {
        return needUpdate && !TextUtils.isEmpty(newVersionDesc);
    }

    public boolean isCoercionUpdate() {
        return force;
    }

    public boolean isNonCoercionUpdate() {
        return !force;
    }
}
