/*
 * Medal data that travels as a Parcelable, with each boolean encoded as a single byte (1 for true,
 * 0 for false). writeToParcel and the Parcel constructor must agree on field order, and that order
 * puts redirectType, redirectTo and condition differently from their declarations. CREATOR
 * rebuilds medals through the constructor, and AuthorEntity reads its medal list with it.
 */
package com.android.realme2.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 勋章
 */
public class MedalEntity implements Parcelable {

    public int id;
    public String name = "";
    public String description = "";
    public String iconUrl = "";
    /**
     * Status starts true on a new medal, unlike the other boolean fields.
     */
    public boolean status = true;
    public int ownerCount;
    public String condition;
    public String redirectType;
    public String redirectTo;
    public boolean isRead;
    public boolean isEmpty;

    public MedalEntity() {
    }

    /**
     * Sets only isEmpty; every other field keeps its default.
     */
    public MedalEntity(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ownerCount);
        // Redirect fields are written before condition, and the constructor reads them in the same
        // order.
        dest.writeString(this.redirectType);
        dest.writeString(this.redirectTo);
        dest.writeString(this.condition);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
    }

    protected MedalEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        // Any non-zero byte reads back as true.
        this.status = in.readByte() != 0;
        this.ownerCount = in.readInt();
        this.redirectType = in.readString();
        this.redirectTo = in.readString();
        this.condition = in.readString();
        this.isRead = in.readByte() != 0;
        this.isEmpty = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MedalEntity> CREATOR = new Parcelable.Creator<MedalEntity>() {
        @Override
        public MedalEntity createFromParcel(Parcel source) {
            return new MedalEntity(source);
        }

        @Override
        public MedalEntity[] newArray(int size) {
            return new MedalEntity[size];
        }
    };
}
