/*
 * Represents a user in a follow list that can pass between Android components as a Parcelable. The
 * counts arrive as strings and default to empty. The editor group list drives two checks: whether
 * any group is active, and whether the first group's type is one of four letters. The Parcel
 * constructor and writeToParcel must agree field by field, because a Parcel carries no names.
 */
package com.android.realme2.mine.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.realme2.home.model.entity.EditorGroupEntity;
import com.lanmenix.base.util.ClipboardUtil;

import java.util.List;

public class FollowEntity implements Parcelable {
    public  String userId;
    public  String username  = "";
    public  String avatar  = "";
    public  String sex  = "";
    public  String postCount  = "";
    public  String followersCount  = "";
    public  String followingsCount  = "";
    public  String grayState  = "";
    public  int followStatus ;
    public  boolean isNew;
    public List<EditorGroupEntity> editorGroupState;

    public FollowEntity() {}

    /**
     * Returns true as soon as any group has status set. A null or empty list, or a list with no
     * active group, gives false.
     */
    public boolean isAuthUser() {
        if (editorGroupState != null && !editorGroupState.isEmpty()) {
            for (EditorGroupEntity entity : editorGroupState) {
                if (entity.status) {
                    return true;
                }
            }
        }
        return false;
    }

    // Only the first editor group decides the certification state.
    public boolean isCertificationUser() {
        if (editorGroupState != null && !editorGroupState.isEmpty()) {
            for (EditorGroupEntity entity : editorGroupState) {
                // Case is ignored because the type is upper-cased first, so "k" matches "K". If
                // the first entry matches none of the four letters, the method returns false
                // without looking at later entries.
                return ClipboardUtil.isEqual(entity.type.toUpperCase(),
                        "L")||ClipboardUtil.isEqual(entity.type.toUpperCase(),
                        "N")||ClipboardUtil.isEqual(entity.type.toUpperCase(),
                        "M")||ClipboardUtil.isEqual(entity.type.toUpperCase(),
                        "K");
            }
        }
        return false;
    }

    /**
     * Reads in exactly the order writeToParcel writes. followStatus and isNew come before the
     * count strings, which is not the order the fields are declared in.
     */
    protected FollowEntity(Parcel in) {
        userId = in.readString();
        username = in.readString();
        avatar = in.readString();
        sex = in.readString();
        followStatus = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false.
        isNew = in.readByte() != 0;
        postCount = in.readString();
        followersCount = in.readString();
        followingsCount = in.readString();
        grayState = in.readString();
        editorGroupState = in.createTypedArrayList(EditorGroupEntity.CREATOR);
    }

    public static final Creator<FollowEntity> CREATOR = new Creator<FollowEntity>() {
        @Override
        public FollowEntity createFromParcel(Parcel in) {
            return new FollowEntity(in);
        }

        @Override
        public FollowEntity[] newArray(int size) {
            return new FollowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeInt(followStatus);
        dest.writeByte((byte)(isNew ? 1 : 0));
        dest.writeString(postCount);
        dest.writeString(followersCount);
        dest.writeString(followingsCount);
        dest.writeString(grayState);
        dest.writeTypedList(editorGroupState);
    }
}
