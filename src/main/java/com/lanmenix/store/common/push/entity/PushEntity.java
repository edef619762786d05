/*
 * Holds push message data (message number, title, description and source type) on top of the jump
 * fields inherited from RmStoreCommonJumpEntity. It implements Parcelable so it can be passed in
 * intents, and the notification code reads its title and desc.
 */
package com.lanmenix.store.common.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * desc   : 推送数据实体
 */
public class PushEntity extends RmStoreCommonJumpEntity implements Parcelable {

    /**
     * Defaults to empty so a new instance starts with no null fields.
     */
    public String messageNo = "";

    public String title = "";

    public String desc = "";

    public String sourceType = "";

    public PushEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageNo);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.sourceType);
        dest.writeString(this.resource);
        dest.writeString(this.extra);
        dest.writeString(this.redirectType);
        dest.writeString(this.staticExtra);
        // Booleans are written as int 1 or 0 and read back with == 1.
        dest.writeInt(extraIsMergeStaticExtra ? 1 : 0);
        dest.writeInt(extraIsMergeParam ? 1 : 0);
        dest.writeString(this.defaultSkuId);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both methods.
     */
    protected PushEntity(Parcel in) {
        this.messageNo = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.sourceType = in.readString();
        this.resource = in.readString();
        this.extra = in.readString();
        this.redirectType = in.readString();
        this.staticExtra = in.readString();
        this.extraIsMergeStaticExtra = in.readInt() == 1;
        this.extraIsMergeParam = in.readInt() == 1;
        this.defaultSkuId = in.readString();
    }

    public static final Creator<PushEntity> CREATOR = new Creator<PushEntity>() {
        @Override
        public PushEntity createFromParcel(Parcel source) {
            return new PushEntity(source);
        }

        @Override
        public PushEntity[] newArray(int size) {
            return new PushEntity[size];
        }
    };
}
