/*
 * Wraps a DBVoteEntity so Android can pass it through a Parcel using the Parceler runtime. write
 * emits an identity int and, the first time an entity is seen, its fields in a fixed order. read
 * consumes the same order and keeps an IdentityCollection, so an entity already read from this
 * parcel is returned as the same instance instead of being read again. CREATOR and writeToParcel
 * each start a fresh IdentityCollection for one top-level object.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.relation.ToMany;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBVoteEntity$$Parcelable implements Parcelable, ParcelWrapper<DBVoteEntity> {
    private DBVoteEntity dbVoteEntity;

    /**
     * Android requires this static CREATOR to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<DBVoteEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBVoteEntity$$Parcelable>() {
        @Override
        public DBVoteEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBVoteEntity$$Parcelable(DBVoteEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DBVoteEntity$$Parcelable[] newArray(int size) {
            return new DBVoteEntity$$Parcelable[size];
        }
    };

    public DBVoteEntity$$Parcelable(DBVoteEntity entity) {
        dbVoteEntity = entity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dbVoteEntity, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBVoteEntity getParcel() {
        return dbVoteEntity;
    }

    public static DBVoteEntity read(Parcel parcel, IdentityCollection identityMap) {
        DBVoteEntity readEntity = null;
        int identity = parcel.readInt();
        // A known identity means this entity was read earlier in the same parcel, and only its
        // identity int was written this time, so the stored instance is returned.
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an entity whose construction is still in progress.
            // Reaching it again signals a cycle, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DBVoteEntity) identityMap.get(identity);
        } else {
            // The new entity is placed under a reservation before its fields are read. It is
            // stored under its real identity only after all fields are filled in.
            int reservation = identityMap.reserve();
            DBVoteEntity entity = new DBVoteEntity();
            identityMap.put(reservation, entity);
            // The fields must be read in exactly the order write emits them: multiple, id, endAt,
            // title, type, items. Changing the order on one side only would misalign every later
            // field.
            entity.multiple = parcel.readInt() == 1;
            entity.id = parcel.readLong();
            entity.endAt = parcel.readInt();
            entity.title = parcel.readString();
            entity.type = parcel.readInt();
            // items comes back through Java serialization and is cast to ToMany.
            entity.items = (ToMany) parcel.readSerializable();
            identityMap.put(identity, entity);
            readEntity = entity;
            return readEntity;
        }
    }

    public static void write(DBVoteEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an entity not yet written. For example, writing the same vote
        // twice emits the full record the first time and only its key the second time.
        int key = identityMap.getKey(entity);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put assigns the identity, which is written before the fields so that read can
            // register the entity under it.
            parcel.writeInt(identityMap.put(entity));
            // The boolean is stored as 1 or 0, and read turns it back with == 1.
            parcel.writeInt(entity.multiple ? 1 : 0);
            parcel.writeLong(entity.id);
            parcel.writeInt(entity.endAt);
            parcel.writeString(entity.title);
            parcel.writeInt(entity.type);
            parcel.writeSerializable(entity.items);
        }
    }
}
