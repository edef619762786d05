/*
 * Describes the message history table to ObjectBox: its names, entity id, eleven properties, key
 * property, how to read an entity's key, and which cursor factory builds cursors. The Property
 * constants double as column handles for queries, and DBMessageHistoryEntityCursor reads their ids
 * to label the values it writes. Everything is static, with one shared instance that all
 * properties point back to.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBMessageHistoryEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBMessageHistoryEntity_ implements EntityInfo<DBMessageHistoryEntity> {

    public static final String __DB_NAME = "DBMessageHistoryEntity";

    /**
     * Must equal the literal 15 returned by getEntityId; the names are likewise repeated in
     * getDbName and getEntityName.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "DBMessageHistoryEntity";

    public static final Class<DBMessageHistoryEntity> __ENTITY_CLASS = DBMessageHistoryEntity.class;

    public static final CursorFactory<DBMessageHistoryEntity> __CURSOR_FACTORY = new DBMessageHistoryEntityCursor.Factory();

    @Internal
    static final DBMessageHistoryEntityIdGetter __ID_GETTER = new DBMessageHistoryEntityIdGetter();

    /**
     * Has to stay above the Property constants, because static initialisers run in source order
     * and a later declaration would leave their owner reference null.
     */
    public static final DBMessageHistoryEntity_ __INSTANCE = new DBMessageHistoryEntity_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES, property id, Java type and name; only the
     * id property adds true and its stored name. The cursor takes the property id through .id, so
     * channelId's 2 is the id it sends for that column.
     */
    public static final Property<DBMessageHistoryEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DBMessageHistoryEntity> channelId = new Property<>(__INSTANCE, 1, 2, String.class, "channelId");
    public static final Property<DBMessageHistoryEntity> messageId = new Property<>(__INSTANCE, 2, 3, String.class, "messageId");
    /**
     * Declared with Long.class rather than long.class to match the nullable field.
     */
    public static final Property<DBMessageHistoryEntity> createdAt = new Property<>(__INSTANCE, 3, 4, Long.class, "createdAt");
    public static final Property<DBMessageHistoryEntity> deletedAt = new Property<>(__INSTANCE, 4, 5, Long.class, "deletedAt");
    public static final Property<DBMessageHistoryEntity> userId = new Property<>(__INSTANCE, 5, 6, String.class, "userId");
    public static final Property<DBMessageHistoryEntity> otherUserId = new Property<>(__INSTANCE, 6, 7, String.class, "otherUserId");
    public static final Property<DBMessageHistoryEntity> contentType = new Property<>(__INSTANCE, 7, 8, int.class, "contentType");
    public static final Property<DBMessageHistoryEntity> content = new Property<>(__INSTANCE, 8, 9, String.class, "content");
    public static final Property<DBMessageHistoryEntity> extra = new Property<>(__INSTANCE, 9, 10, String.class, "extra");
    public static final Property<DBMessageHistoryEntity> status = new Property<>(__INSTANCE, 10, 11, String.class, "status");

    /**
     * The order follows each property's position argument, from 0 through 10.
     */
    public static final Property<DBMessageHistoryEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            channelId,
            messageId,
            createdAt,
            deletedAt,
            userId,
            otherUserId,
            contentType,
            content,
            extra,
            status
    };

    public static final Property<DBMessageHistoryEntity> __ID_PROPERTY = id;

    @Override
    public Property<DBMessageHistoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBMessageHistoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBMessageHistoryEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBMessageHistoryEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBMessageHistoryEntityIdGetter implements IdGetter<DBMessageHistoryEntity> {
        /**
         * Goes through getId rather than the field; the cursor's getId delegates to this getter.
         */
        public long getId(DBMessageHistoryEntity object) {
            return object.getId();
        }
    }

    @Override
    public String getDbName() {
        return "DBMessageHistoryEntity";
    }

    @Override
    public Class<DBMessageHistoryEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DBMessageHistoryEntity";
    }

    @Override
    public int getEntityId() {
        return 15;
    }

}
