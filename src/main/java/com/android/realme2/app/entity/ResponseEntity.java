package com.android.realme2.app.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 服务器返回的实体共用类,
 * 状态码判断可在此类 isSuccess 中完成
 */
public class ResponseEntity {
    /**
     * Some codes override status: 401, 10001 and 100003 count as failure even when status says
     * success.
     */
    public int code;
    public String status = "";
    public String message = "";
    public String data;
    public List<CompleteMissionEntity> completeMission;

    public ResponseEntity() {
    }

    /**
     * 判断是否成功
     */
    public boolean isSuccess() {
        // An empty or null status is treated as failure before the code is checked.
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        if (code == 401 || code == 10001 || code == 100003) {
            return false;
        }
        // Case-sensitive match here, unlike ResponseListEntity, which lowercases status first.
        return status.equals("success");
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

    public boolean isTokenExpire() {
        return code == 401;
    }

    public boolean isAccountBanned() {
        return code == 10001;
    }

    public boolean isNewPostIllegal() {
        return code == 100003;
    }

    /**
     * 100004 is not in the failure list, so isSuccess can still be true with this code.
     */
    public boolean isPublishLimit() {
        return code == 100004;
    }

    public boolean isNullPointerException() {
        if (message == null) {
            return false;
        }
        return TextUtils.equals(message, "NullPointerException");
    }

    public String getMessage() {
        // Writes the fallback text back into message, so the field stays non-empty afterwards.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error ";
        }
        return message;
    }
}
