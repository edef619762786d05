/*
 * Flattens a DBChatMsgEntity into an Android Parcel and rebuilds it. Parceler's IdentityCollection
 * lets an instance met twice in one pass be written once and then referenced by its key.
 * writeToParcel and CREATOR each start a fresh identity map and hand off to the static write and
 * read, which other wrappers can call with a shared map. write and read must handle the same
 * fields in the same order, since the parcel carries no field names.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.relation.ToOne;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBChatMsgEntity$$Parcelable implements Parcelable, ParcelWrapper<DBChatMsgEntity> {
    private DBChatMsgEntity chatMsgEntity;

    public static final Parcelable.Creator<DBChatMsgEntity$$Parcelable> CREATOR = new Parcelable.Creator<DBChatMsgEntity$$Parcelable>() {
        @Override
        public DBChatMsgEntity$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel begins with an empty identity map, so keys read here refer only to
            // this parcel.
            return new DBChatMsgEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DBChatMsgEntity$$Parcelable[] newArray(int size) {
            return new DBChatMsgEntity$$Parcelable[size];
        }
    };

    public DBChatMsgEntity$$Parcelable(DBChatMsgEntity chatMsgEntity) {
        this.chatMsgEntity = chatMsgEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.chatMsgEntity, parcel, flags, new IdentityCollection());
    }

    public static void write(DBChatMsgEntity chatMsgEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass; any other key is written
        // alone, and the reader returns the instance it already built.
        int identity = identityMap.getKey(chatMsgEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key is written before the fields so the reader can register the instance
            // before reading them.
            parcel.writeInt(identityMap.put(chatMsgEntity));
            // Nullable Longs use a marker: createdAt 5000 becomes 1 then 5000, while null becomes
            // just -1.
            if (chatMsgEntity.createdAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(chatMsgEntity.createdAt);
            }
            if (chatMsgEntity.deletedAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(chatMsgEntity.deletedAt);
            }
            parcel.writeSerializable(chatMsgEntity.otherProfile);
            parcel.writeString(chatMsgEntity.chatId);
            parcel.writeInt(chatMsgEntity.unread);
            parcel.writeLong(chatMsgEntity.id);
            parcel.writeString(chatMsgEntity.latestMessageId);
            parcel.writeString(chatMsgEntity.otherUserId);
            parcel.writeInt(chatMsgEntity.contentType);
            parcel.writeString(chatMsgEntity.content);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBChatMsgEntity getParcel() {
        return this.chatMsgEntity;
    }

    public static DBChatMsgEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key that is still reserved means the instance refers to itself while being
        // built; a finished key returns the shared instance.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (DBChatMsgEntity) identityMap.get(identity);
            }
        }
        // Reserving before the fields are read marks this instance as under construction, so a
        // nested reference back to it is caught above.
        int reservation = identityMap.reserve();
        DBChatMsgEntity chatMsgEntity = new DBChatMsgEntity();
        identityMap.put(reservation, chatMsgEntity);
        Long createdAt = null;
        // Any non-negative marker means a long follows; the -1 from write leaves the field null.
        if (parcel.readInt() >= 0) {
          createdAt = parcel.readLong();
        }
        chatMsgEntity.createdAt = createdAt;
        Long deletedAt = null;
        if (parcel.readInt() >= 0) {
          deletedAt = parcel.readLong();
        }
        chatMsgEntity.deletedAt = deletedAt;
        chatMsgEntity.otherProfile = (ToOne<DBUserEntity>) parcel.readSerializable();
        chatMsgEntity.chatId = parcel.readString();
        chatMsgEntity.unread = parcel.readInt();
        chatMsgEntity.id = parcel.readLong();
        chatMsgEntity.latestMessageId = parcel.readString();
        chatMsgEntity.otherUserId = parcel.readString();
        chatMsgEntity.contentType = parcel.readInt();
        chatMsgEntity.content = parcel.readString();
        // Stores the finished instance under the parcel's key so later references return this
        // object.
        identityMap.put(identity, chatMsgEntity);
        return chatMsgEntity;
    }
}
