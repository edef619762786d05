/*
 * Models one chat message whose identity is its id alone. equals compares only ids, and hashCode
 * is derived from the same id. As a result, hash-based collections treat two objects with the same
 * id as one message even when their other fields differ.
 */
package com.android.realme2.mine.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.realme.entity.db.DBMessageHistoryEntity;

public class MessageHistoryEntity {

    public String id;
    public Long createdAt;
    public Long deletedAt;
    public String userId;
    public String otherUserId;
    public int contentType;
    public String content;
    public String extra;
    public String status;
    public DBMessageHistoryEntity resendMsg;

    @Override
    public boolean equals(@Nullable Object obj) {
        if(!(obj instanceof MessageHistoryEntity)) {
            return false;
        }
        MessageHistoryEntity msg = (MessageHistoryEntity)obj;
        return TextUtils.equals(msg.id, id);
    }

    @Override
    public int hashCode() {

        if (id == null) {
            return 0;
        }
        // Numeric ids hash to their value, so "42" gives 42. A non-numeric or out-of-int-range id
        // such as "abc" prints a stack trace and hashes to 0, and a null id also hashes to 0.
        int result = 0;
        try {
            result = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return "MessageHistoryEntity{" +
                "id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", deletedAt=" + deletedAt +
                ", userId='" + userId + '\'' +
                ", otherUserId='" + otherUserId + '\'' +
                ", contentType=" + contentType +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
