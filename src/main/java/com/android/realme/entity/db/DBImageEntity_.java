/*
 * Describes the image table to ObjectBox: its names, entity id, five properties, key property, id
 * reader and cursor factory, all kept in static constants that the interface methods return. One
 * shared instance is built first so every Property can point back to it, and query code can use
 * the Property fields to name columns.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBImageEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBImageEntity_ implements EntityInfo<DBImageEntity> {

    /**
     * The table name and the entity name are repeated as literals in getDbName and getEntityName,
     * so a rename has to change both places.
     */
    public static final String __DB_NAME = "DBImageEntity";

    /**
     * Entity id 7 is also returned as a literal by getEntityId, and the two must stay equal.
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "DBImageEntity";

    public static final Class<DBImageEntity> __ENTITY_CLASS = DBImageEntity.class;

    public static final CursorFactory<DBImageEntity> __CURSOR_FACTORY = new DBImageEntityCursor.Factory();

    @Internal
    static final DBImageEntityIdGetter __ID_GETTER = new DBImageEntityIdGetter();

    /**
     * Declared ahead of the Property fields on purpose: static fields initialise in source order,
     * so moving this below them would give each Property a null entity.
     */
    public static final DBImageEntity_ __INSTANCE = new DBImageEntity_();

    /**
     * Arguments run owner, position in __ALL_PROPERTIES, property id, Java type and name. Only id
     * passes true to mark it as the key, followed by its stored name.
     */
    public static final Property<DBImageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DBImageEntity> imgPath = new Property<>(__INSTANCE, 1, 2, String.class, "imgPath");
    public static final Property<DBImageEntity> imgUrl = new Property<>(__INSTANCE, 2, 3, String.class, "imgUrl");
    public static final Property<DBImageEntity> imgWidth = new Property<>(__INSTANCE, 3, 4, int.class, "imgWidth");
    public static final Property<DBImageEntity> imgHeight = new Property<>(__INSTANCE, 4, 5, int.class, "imgHeight");

    public static final Property<DBImageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            imgPath,
            imgUrl,
            imgWidth,
            imgHeight
    };

    public static final Property<DBImageEntity> __ID_PROPERTY = id;

    @Override
    public Property<DBImageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBImageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBImageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBImageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBImageEntityIdGetter implements IdGetter<DBImageEntity> {
        public long getId(DBImageEntity object) {
            // Reads the field directly, so this getter relies on sharing the package with
            // DBImageEntity.
            return object.id;
        }
    }

    @Override
    public String getDbName() {
        return "DBImageEntity";
    }

    @Override
    public Class<DBImageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DBImageEntity";
    }

    @Override
    public int getEntityId() {
        return 7;
    }

}
