/*
 * Carries one live-room chat message between Android components as a Parcelable. The CREATOR
 * rebuilds it through the Parcel constructor, which must read the fields in the same order that
 * writeToParcel wrote them.
 */
package com.rm.store.live.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBarrageEntity implements Parcelable {

    public LiveBarrageEntity() {
    }

    public boolean isManagerMsg;// 消息是否来自于管理员

    public String message;

    public String userId;

    public String nickName;

    public String avatarUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        // The flag is written last as one byte, 1 or 0, and the reader turns any non-zero byte
        // back into true.
        dest.writeByte(this.isManagerMsg ? (byte) 1 : (byte) 0);
    }

    /**
     * This constructor sets only the text and nickname, so userId and avatarUrl stay null and
     * isManagerMsg stays false.
     */
    public LiveBarrageEntity(String message, String nickName) {
        this.message = message;
        this.nickName = nickName;
    }

    protected LiveBarrageEntity(Parcel in) {
        this.message = in.readString();
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.isManagerMsg = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveBarrageEntity> CREATOR = new Parcelable.Creator<LiveBarrageEntity>() {
        @Override
        public LiveBarrageEntity createFromParcel(Parcel source) {
            return new LiveBarrageEntity(source);
        }

        @Override
        public LiveBarrageEntity[] newArray(int size) {
            return new LiveBarrageEntity[size];
        }
    };
}
