package com.android.realme2.app.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * List variant of ResponseEntity with the same success rules plus page metadata.
 */
public class ResponseListEntity {
    public int code;
    public String status = "";
    public String message = "";
    public String data;
    public List<CompleteMissionEntity> completeMission;
    public ListPageInfoEntity page;

    public ResponseListEntity() {
    }

    public boolean isSuccess() {
        if (TextUtils.isEmpty(status)) {
            return false;
        }

        // Codes 401, 10001 and 100003 force failure regardless of status.
        if (code == 401 || code == 10001 || code == 100003) {
            return false;
        }

        // Case-insensitive, so "SUCCESS" also passes.
        return status.toLowerCase().equals("success");
    }

    public String getStringData() {
        return data;
    }

    /**
     * 非成功即视为失败
     */
    public boolean isFail() {
        return !isSuccess();
    }

    /**
     * 是否禁言
     */
    public boolean isAccountBanned() {
        return code == 10001;
    }

    public boolean isNewPostIllegal() {
        return code == 100003;
    }

    public boolean isNullPointerException() {
        if (message == null) {
            return false;
        }
        return TextUtils.equals(message, "NullPointerException");
    }

    public String getMessage() {
        // Replaces an empty or null message in place with a fallback text.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error ";
        }
        return message;
    }
}
