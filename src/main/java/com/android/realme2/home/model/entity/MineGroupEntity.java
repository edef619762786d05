/*
 * Parcelable group entry of type, name and status, listed in MineInfoEntity's editorGroupState and
 * read there to decide auth and certification.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineGroupEntity implements Parcelable {

    public String type;
    public String name;
    public boolean status;

    public final static Creator<MineGroupEntity> CREATOR = new Creator<MineGroupEntity>() {
        @Override
        public MineGroupEntity createFromParcel(Parcel parcel) {
            return new MineGroupEntity(parcel);
        }

        @Override
        public MineGroupEntity[] newArray(int i) {
            return new MineGroupEntity[i];
        }
    };

    public MineGroupEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null type goes out as an empty string, so a copy read back from the parcel always has
        // a non-null type; status travels as one byte, 1 for true.
        parcel.writeString(type == null ? "" : type);
        parcel.writeString(name);
        parcel.writeByte(status ? (byte) 1 : (byte) 0);
    }

    protected MineGroupEntity(Parcel parcel) {
        type = parcel.readString();
        name = parcel.readString();
        status = parcel.readByte()!=0;
    }
}
