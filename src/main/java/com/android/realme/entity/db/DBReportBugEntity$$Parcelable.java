/*
 * Lets a DBReportBugEntity travel through an Android Parcel and keeps shared instances shared by
 * passing a Parceler identity map alongside. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two methods visit the fields
 * in exactly the same order. The three relation lists go through Java serialization, and strings
 * and primitives are written directly. The nullable forumId is preceded by a presence int.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.relation.ToMany;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBReportBugEntity$$Parcelable
    implements Parcelable, ParcelWrapper<DBReportBugEntity>
{

    private DBReportBugEntity parcelEntity;
    /**
     * Android rebuilds the wrapper through this field. Each parcel read starts with an empty
     * identity map, so tokens are only meaningful within one parcel.
     */
    public static final Creator<DBReportBugEntity$$Parcelable> CREATOR = new Creator<DBReportBugEntity$$Parcelable>() {

        @Override
        public DBReportBugEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBReportBugEntity$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public DBReportBugEntity$$Parcelable[] newArray(int size) {
            return new DBReportBugEntity$$Parcelable[size];
        }

    }
    ;

    public DBReportBugEntity$$Parcelable(DBReportBugEntity entity) {
        parcelEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBReportBugEntity getParcel() {
        return parcelEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(parcelEntity, parcel, flags, (new IdentityCollection()));
    }

    public static DBReportBugEntity read(Parcel parcel, IdentityCollection identityMap) {
        // Every entity record starts with a token. If the token is already in the map, this entity
        // was read earlier in the same parcel, and the cached instance is returned instead of
        // reading fields.
        int currentToken = parcel.readInt();
        if (identityMap.containsKey(currentToken)) {
            // A token that is reserved but not yet resolved points at an instance still under
            // construction. Reaching it again is a loop that cannot be resolved, so reading
            // aborts.
            if (identityMap.isReserved(currentToken)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((DBReportBugEntity) identityMap.get(currentToken));
        }
        DBReportBugEntity entity = new DBReportBugEntity();
        // The empty entity is registered under a new token before any field is read, so a nested
        // reference back to it while its fields are being read resolves to this same object.
        int nextToken = identityMap.reserve();
        identityMap.put(nextToken, entity);
        // This order must mirror write field for field. Moving one read without the matching write
        // shifts every later value onto the wrong field.
        entity.occurredAt = parcel.readLong();
        // The relation list comes back by Java deserialization as a separate object, not as a list
        // bound to the store.
        entity.images = ((ToMany<DBImageEntity> ) parcel.readSerializable());
        entity.serialNumber = parcel.readString();
        entity.subForumIds = ((ToMany<DBSubForumIdEntity> ) parcel.readSerializable());
        entity.problemDescription = parcel.readString();
        entity.videos = ((ToMany<DBVideoEntity> ) parcel.readSerializable());
        entity.type = parcel.readString();
        entity.logFileUrl = parcel.readString();
        entity.systemVersion = parcel.readString();
        entity.phoneModel = parcel.readString();
        entity.recurrenceRate = parcel.readString();
        entity.contact = parcel.readString();
        entity.logFilePath = parcel.readString();
        entity.typeId = parcel.readInt();
        entity.id = parcel.readLong();
        entity.time = parcel.readString();
        entity.category = parcel.readString();
        // Reads the marker written by write. For example, -1 means null and no long follows, while
        // 1 is followed by the stored value.
        entity.forumId = parcel.readInt() < 0? null: ((Long) parcel.readLong());
        entity.createDate = parcel.readLong();
        entity.status = parcel.readString();
        // The entity is also mapped under the token taken from the parcel, so later records that
        // carry only that token resolve to this instance.
        identityMap.put(currentToken, entity);
        return entity;
    }

    public static void write(DBReportBugEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an entity not yet written in this pass. Otherwise only its token
        // is written, and read turns that token back into the instance it already built.
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // put assigns a new token to the entity and returns it. The token goes ahead of the
            // fields so read can register the entity before filling it.
            parcel.writeInt(identityMap.put(entity));
            parcel.writeLong(entity.occurredAt);
            // The relation is written as one serialized object rather than entity by entity, so
            // its contents do not pass through the identity map.
            parcel.writeSerializable(entity.images);
            parcel.writeString(entity.serialNumber);
            parcel.writeSerializable(entity.subForumIds);
            parcel.writeString(entity.problemDescription);
            parcel.writeSerializable(entity.videos);
            parcel.writeString(entity.type);
            parcel.writeString(entity.logFileUrl);
            parcel.writeString(entity.systemVersion);
            parcel.writeString(entity.phoneModel);
            parcel.writeString(entity.recurrenceRate);
            parcel.writeString(entity.contact);
            parcel.writeString(entity.logFilePath);
            parcel.writeInt(entity.typeId);
            parcel.writeLong(entity.id);
            parcel.writeString(entity.time);
            parcel.writeString(entity.category);
            // For example, forumId 42 writes 1 and then 42L, while a null forumId writes only -1.
            // Read relies on the sign of this int.
            if (entity.forumId == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong(entity.forumId.longValue());
            }
            parcel.writeLong(entity.createDate);
            parcel.writeString(entity.status);
        }
    }

}
