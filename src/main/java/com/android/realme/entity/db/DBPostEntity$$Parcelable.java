/*
 * Lets a DBPostEntity travel inside an Android Parcel by wrapping it and writing or reading its
 * fields in one fixed sequence. write and read are static and take the IdentityCollection as a
 * parameter, so one collection can serve a whole parcel: each entity gets an integer key, and an
 * entity met again is written as just its key and read back as the same object. read must consume
 * the fields in exactly the order write emits them, since a Parcel holds no field names.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBPostEntity$$Parcelable implements Parcelable, ParcelWrapper<DBPostEntity> {
    private DBPostEntity entity;

    public static final Creator<DBPostEntity$$Parcelable> CREATOR = new Creator<DBPostEntity$$Parcelable>() {
        @Override
        public DBPostEntity$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read, so keys only refer to objects decoded
            // from this same parcel.
            return new DBPostEntity$$Parcelable(DBPostEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DBPostEntity$$Parcelable[] newArray(int size) {
            return new DBPostEntity$$Parcelable[size];
        }
    };

    public DBPostEntity$$Parcelable(DBPostEntity entity) {
        this.entity = entity;
    }

    @Override
    public DBPostEntity getParcel() {
        return entity;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(entity, parcel, flags, new IdentityCollection());
    }

    public static void write(DBPostEntity entity, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an entity not yet written; otherwise only the existing key goes
        // out, and read resolves it to the instance it already built.
        int __nextId = identity.getKey(entity);
        if (__nextId != -1) {
            parcel.writeInt(__nextId);
        } else {
            __nextId = identity.put(entity);
            parcel.writeInt(__nextId);
            // Nullable Long fields use a marker int: null writes -1 alone, and a value writes 1
            // followed by the long, so a draftId of 42 becomes 1 then 42.
            if (entity.draftId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(entity.draftId);
            }
            parcel.writeSerializable(entity.images);
            parcel.writeSerializable(entity.subForumIds);
            parcel.writeString(entity.tcmId);
            parcel.writeString(entity.contentRawOriginal);
            parcel.writeString(entity.section);
            parcel.writeString(entity.title);
            parcel.writeString(entity.htmlContent);
            // Booleans go out as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel.writeInt(entity.isMovement ? 1 : 0);
            parcel.writeString(entity.videoUrl);
            parcel.writeString(entity.tcmTitle);
            parcel.writeLong(entity.id);
            parcel.writeString(entity.category);
            parcel.writeString(entity.excerpt);
            parcel.writeSerializable(entity.vote);
            if (entity.forumId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(entity.forumId);
            }
            parcel.writeSerializable(entity.covers);
            parcel.writeLong(entity.createDate);
            parcel.writeString(entity.status);
        }
    }

    public static DBPostEntity read(Parcel parcel, IdentityCollection identity) {
        int __nextId = parcel.readInt();
        if (identity.containsKey(__nextId)) {
            // A key that is reserved but still has no instance means an object is still under
            // construction, so the read stops with an exception instead of returning nothing.
            if (identity.isReserved(__nextId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DBPostEntity) identity.get(__nextId);
        }
        int __nextId2 = identity.reserve();
        DBPostEntity entity = new DBPostEntity();
        // Registering the empty instance before reading its fields lets any nested back reference
        // to this entity resolve to it.
        identity.put(__nextId2, entity);
        entity.draftId = parcel.readInt() < 0
                ? null : parcel.readLong();
        entity.images = (ToMany<DBImageEntity>) parcel.readSerializable();
        entity.subForumIds = (ToMany<DBSubForumIdEntity>) parcel.readSerializable();
        entity.tcmId = parcel.readString();
        entity.contentRawOriginal = parcel.readString();
        entity.section = parcel.readString();
        entity.title = parcel.readString();
        entity.htmlContent = parcel.readString();
        entity.isMovement = parcel.readInt() == 1;
        entity.videoUrl = parcel.readString();
        entity.tcmTitle = parcel.readString();
        entity.id = parcel.readLong();
        entity.category = parcel.readString();
        entity.excerpt = parcel.readString();
        entity.vote = (ToOne<DBVoteEntity>) parcel.readSerializable();
        entity.forumId = parcel.readInt() < 0
                ? null : parcel.readLong();
        entity.covers = (ToMany<DBImageEntity>) parcel.readSerializable();
        entity.createDate = parcel.readLong();
        entity.status = parcel.readString();
        identity.put(__nextId, entity);
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
