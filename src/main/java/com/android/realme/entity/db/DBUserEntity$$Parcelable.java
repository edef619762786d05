/*
 * Lets a DBUserEntity travel through an Android Parcel using the Parceler runtime. writeToParcel
 * and CREATOR delegate to the static write and read methods. These share an IdentityCollection, so
 * an object met twice is sent in full once and afterwards only as its integer identity. Fields go
 * out and come back in one fixed order: id, avatar, userId, username, then editorGroupState as a
 * Serializable.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.relation.ToMany;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBUserEntity$$Parcelable implements Parcelable, ParcelWrapper<DBUserEntity> {
    private DBUserEntity userEntity;

    public static final Parcelable.Creator<DBUserEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBUserEntity$$Parcelable>() {
        @Override
        public DBUserEntity$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each top-level read, so identities only have meaning
            // within a single parcel.
            return new DBUserEntity$$Parcelable(DBUserEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DBUserEntity$$Parcelable[] newArray(int size) {
            return new DBUserEntity$$Parcelable[size];
        }
    };

    public DBUserEntity$$Parcelable(DBUserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userEntity, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBUserEntity getParcel() {
        return userEntity;
    }

    @SuppressWarnings("unchecked")
    public static DBUserEntity read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // An identity already in the collection means the object was read earlier in this parcel,
        // so the existing instance is returned instead of reading the fields again.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (DBUserEntity)identityCollection.get(identity);
        }
        // The new object sits under a reserved key while its fields are read, and is filed under
        // the identity from the parcel only after they are all read.
        int reservation = identityCollection.reserve();
        DBUserEntity userEntity = new DBUserEntity();
        identityCollection.put(reservation, userEntity);
        userEntity.id = parcel.readLong();
        userEntity.avatar = parcel.readString();
        userEntity.userId = parcel.readString();
        userEntity.username = parcel.readString();
        // Unchecked cast of a value that comes back through Java serialization, mirroring
        // writeSerializable in write.
        userEntity.editorGroupState = (ToMany<DBMineGroupEntity>)parcel.readSerializable();
        identityCollection.put(identity, userEntity);
        return userEntity;
    }

    public static void write(DBUserEntity userEntity, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key of -1 means this object has not yet been written to this parcel.
        int identity = identityCollection.getKey(userEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity, which is written before the fields so read can key the
            // object by it.
            parcel.writeInt(identityCollection.put(userEntity));
            parcel.writeLong(userEntity.id);
            parcel.writeString(userEntity.avatar);
            parcel.writeString(userEntity.userId);
            parcel.writeString(userEntity.username);
            parcel.writeSerializable(userEntity.editorGroupState);
        }
    }
}
