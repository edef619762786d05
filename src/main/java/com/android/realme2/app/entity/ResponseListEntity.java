/*
 * List response with success rules like ResponseEntity's, but with a case-insensitive status
 * check. It also carries a page object with paging metadata for the list, which is held as raw
 * text in data. isFail negates isSuccess, and the other helpers each test code against one
 * CommunityConstants.NetWork value.
 */
package com.android.realme2.app.entity;

import android.text.TextUtils;
import com.android.realme2.app.base.CommunityConstants;

import java.util.List;

public class ResponseListEntity {
    public int code;
    public String status = "";
    public String message = "";
    public String data;
    public List<CompleteMissionEntity> completeMission;
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public ListPageInfoEntity page;

    public ResponseListEntity() {
    }

    public boolean isSuccess() {
        // A null or empty status fails before the code is looked at.
        if (TextUtils.isEmpty(status)) {
            return false;
        }

        // The same three codes force failure regardless of status.
        if (code == CommunityConstants.NetWork.CODE_TOKEN_INVALID
                || code == CommunityConstants.NetWork.CODE_ACCOUNT_BANNED
                || code == CommunityConstants.NetWork.CODE_NEW_POST_ILLEGAL) {
            return false;
        }

        // Lowercases first, so "Success" or "SUCCESS" also pass; toLowerCase uses the default
        // locale.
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
        return code == CommunityConstants.NetWork.CODE_ACCOUNT_BANNED;
    }

    public boolean isNewPostIllegal() {
        return code == CommunityConstants.NetWork.CODE_NEW_POST_ILLEGAL;
    }

    public boolean isNullPointerException() {
        // Returns false for a null message; otherwise it must equal NullPointerException exactly.
        if (message == null) {
            return false;
        }
        return TextUtils.equals(message, "NullPointerException");
    }

    public String getMessage() {
        // Writes the fallback back into message, so later field reads see it too.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error ";
        }
        return message;
    }
}
