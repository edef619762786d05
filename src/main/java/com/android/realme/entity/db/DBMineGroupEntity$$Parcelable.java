/*
 * Parcel wrapper for DBMineGroupEntity: write puts out an identity key and then name, id, type and
 * status, and read takes them back in that same order. An IdentityCollection per parcel lets a
 * repeated instance be sent as its key alone, and a still-reserved key on read signals an instance
 * loop.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBMineGroupEntity$$Parcelable implements Parcelable, ParcelWrapper<DBMineGroupEntity> {
    private DBMineGroupEntity dbMineGroupEntity;

    public static final Parcelable.Creator<DBMineGroupEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBMineGroupEntity$$Parcelable>() {
        public DBMineGroupEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBMineGroupEntity$$Parcelable(DBMineGroupEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DBMineGroupEntity$$Parcelable[] newArray(int size) {
            return new DBMineGroupEntity$$Parcelable[size];
        }
    };

    public DBMineGroupEntity$$Parcelable(DBMineGroupEntity entity) {
        dbMineGroupEntity = entity;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write keeps identity keys local to this one parcel.
        write(dbMineGroupEntity, parcel, flags, new IdentityCollection());
    }

    public static void write(DBMineGroupEntity entity, Parcel parcel, int flags, IdentityCollection identitys) {
        int identityHash = identitys.getKey(entity);
        // A known instance is sent as its key only, with no fields after it.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // On a first sighting this writes the new key and then the fields; this sequence is
            // the contract read relies on.
            parcel.writeInt(identitys.put(entity));
            parcel.writeString(entity.name);
            parcel.writeLong(entity.id);
            parcel.writeString(entity.type);
            // The boolean is sent as an int, 1 for true and 0 for false.
            parcel.writeInt(entity.status ? 1 : 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public DBMineGroupEntity getParcel() {
        return dbMineGroupEntity;
    }

    public static DBMineGroupEntity read(Parcel parcel, IdentityCollection identitys) {
        int identityHash = parcel.readInt();
        if (identitys.containsKey(identityHash)) {
            if (identitys.isReserved(identityHash)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DBMineGroupEntity) identitys.get(identityHash);
        } else {
            // The entity is registered under a reserved key before its fields are read and under
            // the stream key afterwards, so later references in the parcel resolve to this object.
            int identityKey = identitys.reserve();
            DBMineGroupEntity entity = new DBMineGroupEntity();
            identitys.put(identityKey, entity);
            entity.name = parcel.readString();
            entity.id = parcel.readLong();
            entity.type = parcel.readString();
            // Only exactly 1 reads back as true; any other int gives false.
            entity.status = parcel.readInt() == 1;
            identitys.put(identityHash, entity);
            return entity;
        }
    }
}
