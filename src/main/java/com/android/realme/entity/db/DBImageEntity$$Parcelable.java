/*
 * Flattens a DBImageEntity into an Android Parcel and back. A Parceler IdentityCollection tracks
 * instances so one object seen twice in a pass is written once and then referenced by key. write
 * emits the key followed by imgUrl, imgWidth, imgPath, imgHeight and id, and read must take them
 * in that same order.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBImageEntity$$Parcelable implements Parcelable, ParcelWrapper<DBImageEntity> {
    private DBImageEntity imageEntity;

    public static final Parcelable.Creator<DBImageEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBImageEntity$$Parcelable>() {
        @Override
        public DBImageEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBImageEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DBImageEntity$$Parcelable[] newArray(int size) {
            return new DBImageEntity$$Parcelable[size];
        }
    };

    public DBImageEntity$$Parcelable(DBImageEntity imageEntity) {
        this.imageEntity = imageEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.imageEntity, parcel, flags, new IdentityCollection());
    }

    public static void write(DBImageEntity imageEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written in the current pass; any other value is
        // written alone as a back-reference.
        int identity = identityMap.getKey(imageEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(imageEntity));
            parcel.writeString(imageEntity.imgUrl);
            parcel.writeInt(imageEntity.imgWidth);
            parcel.writeString(imageEntity.imgPath);
            parcel.writeInt(imageEntity.imgHeight);
            parcel.writeLong(imageEntity.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBImageEntity getParcel() {
        return this.imageEntity;
    }

    public static DBImageEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still reserved belongs to an instance whose fields are being read, so
            // returning it would hand out a partly built object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (DBImageEntity) identityMap.get(identity);
            }
        }
        // Reserves the slot before reading fields so a reference back to this instance is detected
        // as a loop.
        int reservation = identityMap.reserve();
        DBImageEntity imageEntity = new DBImageEntity();
        identityMap.put(reservation, imageEntity);
        imageEntity.imgUrl = parcel.readString();
        imageEntity.imgWidth = parcel.readInt();
        imageEntity.imgPath = parcel.readString();
        imageEntity.imgHeight = parcel.readInt();
        imageEntity.id = parcel.readLong();
        // Replaces the reservation with the finished object under the parcel's key.
        identityMap.put(identity, imageEntity);
        return imageEntity;
    }
}
