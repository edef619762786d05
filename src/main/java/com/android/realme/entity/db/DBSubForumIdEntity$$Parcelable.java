/*
 * Lets a DBSubForumIdEntity travel through an Android Parcel using the same Parceler
 * identity-token scheme as the report wrapper. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. The static write and read handle the id and the nullable forumId in matching
 * order.
 */
package com.android.realme.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DBSubForumIdEntity$$Parcelable
    implements Parcelable, ParcelWrapper<DBSubForumIdEntity>
{

    private DBSubForumIdEntity parcelEntity;
    /**
     * Android rebuilds the wrapper through this field, reading with a fresh identity map each
     * time.
     */
    public static final Creator<DBSubForumIdEntity$$Parcelable> CREATOR = new Creator<DBSubForumIdEntity$$Parcelable>() {

        @Override
        public DBSubForumIdEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new DBSubForumIdEntity$$Parcelable(read((parcel), (new IdentityCollection())));
        }

        @Override
        public DBSubForumIdEntity$$Parcelable[] newArray(int size) {
            return new DBSubForumIdEntity$$Parcelable[size];
        }

    }
    ;

    public DBSubForumIdEntity$$Parcelable(DBSubForumIdEntity entity) {
        parcelEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DBSubForumIdEntity getParcel() {
        return parcelEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(parcelEntity, parcel, flags, (new IdentityCollection()));
    }

    /**
     * An already-seen token returns the cached instance, and a reserved one signals a construction
     * loop. Otherwise a new entity is registered before its fields are read.
     */
    public static DBSubForumIdEntity read(Parcel parcel, IdentityCollection identityMap) {
        int currentToken = parcel.readInt();
        if (identityMap.containsKey(currentToken)) {
            if (identityMap.isReserved(currentToken)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((DBSubForumIdEntity) identityMap.get(currentToken));
        }
        DBSubForumIdEntity entity = new DBSubForumIdEntity();
        int nextToken = identityMap.reserve();
        identityMap.put(nextToken, entity);
        // Order must match write: id first, then the forumId presence marker and its optional
        // long.
        entity.id = parcel.readLong();
        entity.forumId = parcel.readInt() < 0? null: ((Long) parcel.readLong());
        // The entity is also registered under the parcel's token, so later references carrying
        // only that token resolve to this instance.
        identityMap.put(currentToken, entity);
        return entity;
    }

    /**
     * getKey returns -1 when this entity has not been written in the current pass. Otherwise only
     * its token is written.
     */
    public static void write(DBSubForumIdEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(entity));
            parcel.writeLong(entity.id);
            // For example, forumId 5 writes 1 and then 5L, while null writes only -1, which read
            // turns back into null.
            if (entity.forumId == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong(entity.forumId.longValue());
            }
        }
    }

}
