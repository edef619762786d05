/*
 * Device model data passed as a Parcelable: five strings plus a selection flag stored as a byte.
 * The Parcel constructor (used by CREATOR) and readFromParcel read fields in the same order
 * writeToParcel writes them. readFromParcel refills an existing object, while the constructor
 * builds a new one.
 */
package com.android.realme2.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 机型
 */
public class ModelEntity implements Parcelable {

    public String id;
    public String model;
    public String name;
    public String url;
    public String searchProductId;
    /**
     * Written as byte 1 or 0; any non-zero byte reads back as true.
     */
    public boolean isSelect;

    public ModelEntity() {
    }

    /**
     * Must stay in step with writeToParcel and the Parcel constructor whenever a field is added or
     * reordered.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        model = source.readString();
        name = source.readString();
        url = source.readString();
        searchProductId = source.readString();
        isSelect = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.model);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.searchProductId);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected ModelEntity(Parcel in) {
        this.id = in.readString();
        this.model = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.searchProductId = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ModelEntity> CREATOR = new Parcelable.Creator<ModelEntity>() {
        @Override
        public ModelEntity createFromParcel(Parcel source) {
            return new ModelEntity(source);
        }

        @Override
        public ModelEntity[] newArray(int size) {
            return new ModelEntity[size];
        }
    };

}
