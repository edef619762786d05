/*
 * Lets a DBMessageHistoryEntity travel through an Android Parcel by wrapping it and writing or
 * reading its fields by hand. write and read must handle the same fields in the same order,
 * because the Parcel holds raw values without names. Both take an IdentityCollection, so an
 * instance already seen in the same stream is written once and later referenced by its key.
 * CREATOR rebuilds the wrapper on the receiving side with a fresh collection.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBMessageHistoryEntity$$Parcelable implements Parcelable, ParcelWrapper<DBMessageHistoryEntity> {
    private DBMessageHistoryEntity dbMessageHistoryEntity;

    public static final Parcelable.Creator<DBMessageHistoryEntity$$Parcelable> CREATOR = new Creator<DBMessageHistoryEntity$$Parcelable>() {
        public DBMessageHistoryEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBMessageHistoryEntity$$Parcelable(DBMessageHistoryEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DBMessageHistoryEntity$$Parcelable[] newArray(int size) {
            return new DBMessageHistoryEntity$$Parcelable[size];
        }
    };

    public DBMessageHistoryEntity$$Parcelable(DBMessageHistoryEntity entity) {
        dbMessageHistoryEntity = entity;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity collection, so keys only refer to instances
        // within this one parcel.
        write(dbMessageHistoryEntity, parcel, flags, new IdentityCollection());
    }

    public static void write(DBMessageHistoryEntity entity, Parcel parcel, int flags, IdentityCollection identitys) {
        // A key other than -1 means this instance was already written in this stream. Only the key
        // goes out, and no fields follow it.
        int identityHash = identitys.getKey(entity);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // Registering the entity first yields its new key, which leads the record and lets
            // read recognise later references.
            parcel.writeInt(identitys.put(entity));
            // A nullable Long is written as a marker and then the value: -1 alone for null, or 1
            // followed by the long. For example, createdAt null and deletedAt 500 write -1, 1,
            // 500.
            if (entity.createdAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(entity.createdAt.longValue());
            }
            if (entity.deletedAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(entity.deletedAt.longValue());
            }
            // From here the order must match read exactly: extra, messageId, id, userId,
            // otherUserId, contentType, channelId, content, status.
            parcel.writeString(entity.extra);
            parcel.writeString(entity.messageId);
            parcel.writeLong(entity.id);
            parcel.writeString(entity.userId);
            parcel.writeString(entity.otherUserId);
            parcel.writeInt(entity.contentType);
            parcel.writeString(entity.channelId);
            parcel.writeString(entity.content);
            parcel.writeString(entity.status);
        }
    }

    public int describeContents() {
        return 0;
    }

    public DBMessageHistoryEntity getParcel() {
        return dbMessageHistoryEntity;
    }

    public static DBMessageHistoryEntity read(Parcel parcel, IdentityCollection identitys) {
        int identityHash = parcel.readInt();
        // A key already in the collection refers to an instance read earlier. If that key is still
        // only reserved, its construction has not finished, so the loop is reported instead of
        // returning a half-built object.
        if (identitys.containsKey(identityHash)) {
            if (identitys.isReserved(identityHash)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DBMessageHistoryEntity) identitys.get(identityHash);
        } else {
            // The new entity is stored under a reserved key before its fields are read, then
            // stored again under the stream key once complete.
            int identityKey = identitys.reserve();
            DBMessageHistoryEntity entity = new DBMessageHistoryEntity();
            identitys.put(identityKey, entity);
            // Any negative marker reads back as null, and no long is read, which mirrors the lone
            // -1 that write emits for null.
            entity.createdAt = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            entity.deletedAt = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            entity.extra = parcel.readString();
            entity.messageId = parcel.readString();
            entity.id = parcel.readLong();
            entity.userId = parcel.readString();
            entity.otherUserId = parcel.readString();
            entity.contentType = parcel.readInt();
            entity.channelId = parcel.readString();
            entity.content = parcel.readString();
            entity.status = parcel.readString();
            identitys.put(identityHash, entity);
            return entity;
        }
    }
}
