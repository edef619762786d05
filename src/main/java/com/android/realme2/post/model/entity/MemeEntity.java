/*
 * A sticker group whose string fields start empty and whose emojiList starts as an empty list,
 * with identity decided by groupId alone.
 */
package com.android.realme2.post.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public class MemeEntity {
    public String groupId;
    public long groupUpdatedAt;//最后更新时间
    public String icon;
    public long totalSize;//总大小
    public String buttonSync;// 动态图标
    public ArrayList<MemeChildEntity> emojiList;

    public MemeEntity() {
        groupId = "";
        icon = "";
        buttonSync = "";
        emojiList = new ArrayList<>();
    }

    /**
     * Two different instances are equal only when both groupIds are non-empty and match. Two
     * groups with empty ids are therefore never equal to each other, though each still equals
     * itself.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemeEntity)) {
            return false;
        }
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(((MemeEntity) obj).groupId)) {
            return groupId.equals(((MemeEntity) obj).groupId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId);
    }
}
