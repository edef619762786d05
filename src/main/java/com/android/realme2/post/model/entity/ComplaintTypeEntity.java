/*
 * Holds a complaint type's id, type string and selection flag as a Parcelable. There is no
 * no-argument constructor, so instances come either from the three-value constructor or from a
 * parcel.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplaintTypeEntity implements Parcelable {
    public int id;
    public String type;
    public boolean isSelect;

    public ComplaintTypeEntity(int id, String type, boolean isSelect) {
        this.id = id;
        this.type = type;
        this.isSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order id, type, isSelect must match both the Parcel constructor and
     * readFromParcel. The flag goes out as byte 1 or 0, and any non-zero byte reads back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.type = source.readString();
        this.isSelect = source.readByte() != 0;
    }

    protected ComplaintTypeEntity(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<ComplaintTypeEntity> CREATOR = new Creator<ComplaintTypeEntity>() {
        @Override
        public ComplaintTypeEntity createFromParcel(Parcel source) {
            return new ComplaintTypeEntity(source);
        }

        @Override
        public ComplaintTypeEntity[] newArray(int size) {
            return new ComplaintTypeEntity[size];
        }
    };
}
