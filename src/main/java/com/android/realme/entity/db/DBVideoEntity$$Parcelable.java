/*
 * Lets a DBVideoEntity pass through an Android Parcel using Parceler. CREATOR and writeToParcel
 * call the static read and write, which track objects in an IdentityCollection, so a repeated
 * object is written once and afterwards only as its identity. Fields are written and read in one
 * order: width, id, poster, url, height.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBVideoEntity$$Parcelable implements Parcelable, ParcelWrapper<DBVideoEntity> {
    private DBVideoEntity videoEntity;

    public static final Parcelable.Creator<DBVideoEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBVideoEntity$$Parcelable>() {
        @Override
        public DBVideoEntity$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each top-level read, so identities are local to one
            // parcel.
            return new DBVideoEntity$$Parcelable(DBVideoEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DBVideoEntity$$Parcelable[] newArray(int size) {
            return new DBVideoEntity$$Parcelable[size];
        }
    };

    public DBVideoEntity$$Parcelable(DBVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(videoEntity, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBVideoEntity getParcel() {
        return videoEntity;
    }

    public static DBVideoEntity read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // An identity seen before in this parcel: a reserved entry means the object is still being
        // built and raises the loop error; otherwise the earlier instance is returned.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (DBVideoEntity)identityCollection.get(identity);
        }
        // The object sits under a reserved key while its fields are read, and is filed under the
        // parcel's identity only afterwards.
        int reservation = identityCollection.reserve();
        DBVideoEntity videoEntity = new DBVideoEntity();
        identityCollection.put(reservation, videoEntity);
        // This read order has to mirror write below exactly, or every later field is read from the
        // wrong bytes.
        videoEntity.width = parcel.readInt();
        videoEntity.id = parcel.readLong();
        videoEntity.poster = parcel.readString();
        videoEntity.url = parcel.readString();
        videoEntity.height = parcel.readInt();
        identityCollection.put(identity, videoEntity);
        return videoEntity;
    }

    public static void write(DBVideoEntity videoEntity, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(videoEntity);
        // getKey gives -1 for an object not yet written in this parcel; otherwise only its
        // identity is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The identity from put goes first so read can look it up before reading the fields.
            parcel.writeInt(identityCollection.put(videoEntity));
            parcel.writeInt(videoEntity.width);
            parcel.writeLong(videoEntity.id);
            parcel.writeString(videoEntity.poster);
            parcel.writeString(videoEntity.url);
            parcel.writeInt(videoEntity.height);
        }
    }
}
