/*
 * Parcelable record of a group type, name and on/off status, written and read as two strings then
 * one byte in the same order.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EditorGroupEntity implements Parcelable {

    public String type;
    public String name;
    public boolean status;

    public final static Creator<EditorGroupEntity> CREATOR = new Creator<EditorGroupEntity>() {
        @Override
        public EditorGroupEntity createFromParcel(Parcel parcel) {
            return new EditorGroupEntity(parcel);
        }

        @Override
        public EditorGroupEntity[] newArray(int i) {
            return new EditorGroupEntity[i];
        }
    };

    public EditorGroupEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null type is written as an empty string, so after a round trip type is never null
        // while name may still be.
        parcel.writeString(type == null ? "" : type);
        parcel.writeString(name);
        parcel.writeByte(status ? (byte) 1 : (byte) 0);
    }

    protected EditorGroupEntity(Parcel parcel) {
        type = parcel.readString();
        name = parcel.readString();
        status = parcel.readByte()!=0;
    }
}
