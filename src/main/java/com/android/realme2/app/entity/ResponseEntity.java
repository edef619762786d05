/*
 * Server response whose status and code fields together decide success, with the body kept as a
 * raw string in data for the caller to parse. isSuccess is the single success test and isFail its
 * negation. Each isX helper compares code against one CommunityConstants.NetWork value, so callers
 * can branch on a specific failure.
 */
package com.android.realme2.app.entity;

import android.text.TextUtils;
import com.android.realme2.app.base.CommunityConstants;

import java.util.List;

/**
 * 服务器返回的实体共用类,
 * 状态码判断可在此类 isSuccess 中完成
 */
public class ResponseEntity {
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
        // A null or empty status is a failure whatever the code is.
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        // These three codes count as failure even when status reads success.
        if (code == CommunityConstants.NetWork.CODE_TOKEN_INVALID
                || code == CommunityConstants.NetWork.CODE_ACCOUNT_BANNED
                || code == CommunityConstants.NetWork.CODE_NEW_POST_ILLEGAL) {
            return false;
        }
        // Case-sensitive: only exactly "success" passes, while ResponseListEntity lowercases
        // first.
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
        return code == CommunityConstants.NetWork.CODE_TOKEN_INVALID;
    }

    public boolean isAccountBanned() {
        return code == CommunityConstants.NetWork.CODE_ACCOUNT_BANNED;
    }

    public boolean isNewPostIllegal() {
        return code == CommunityConstants.NetWork.CODE_NEW_POST_ILLEGAL;
    }

    /**
     * CODE_NEW_POST_LIMIT is not among the codes isSuccess rejects, so this can be true while
     * isSuccess is also true.
     */
    public boolean isPublishLimit() {
        return code == CommunityConstants.NetWork.CODE_NEW_POST_LIMIT;
    }

    public boolean isNullPointerException() {
        // Returns false for a null message; otherwise true only when the text is exactly
        // NullPointerException.
        if (message == null) {
            return false;
        }
        return TextUtils.equals(message, "NullPointerException");
    }

    public String getMessage() {
        // Stores the fallback into the field, so later direct reads of message also see "unknown
        // error " instead of null or empty.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error ";
        }
        return message;
    }
}
