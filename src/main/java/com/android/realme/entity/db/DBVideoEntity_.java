/*
 * Holds the static metadata ObjectBox needs for DBVideoEntity: its names, its entity id, the
 * cursor factory, the id getter and one Property for each stored field. The single __INSTANCE is
 * handed to every Property and to DBVideoEntityCursor's constructor, so they all refer to one
 * EntityInfo. The interface getters only return these static fields. DBVideoEntityCursor reads
 * each Property's id when it packs the values for a put.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBVideoEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBVideoEntity_ implements EntityInfo<DBVideoEntity> {

    public static final String __DB_NAME = "DBVideoEntity";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "DBVideoEntity";

    public static final Class<DBVideoEntity> __ENTITY_CLASS = DBVideoEntity.class;

    /**
     * The library calls getCursorFactory to obtain this factory whenever it needs a
     * DBVideoEntityCursor for a transaction.
     */
    public static final CursorFactory<DBVideoEntity> __CURSOR_FACTORY = new DBVideoEntityCursor.Factory();

    @Internal
    static final DBVideoEntityIdGetter __ID_GETTER = new DBVideoEntityIdGetter();

    /**
     * Static fields initialise in textual order, so __INSTANCE has to stay above the Property
     * fields that take it. Otherwise they would be built with null.
     */
    public final static DBVideoEntity_ __INSTANCE = new DBVideoEntity_();

    /**
     * The two numbers are the property's position and its property id, and DBVideoEntityCursor
     * reads the second one through .id. The true flag marks this as the id property, which is also
     * what __ID_PROPERTY points to.
     */
    public final static Property<DBVideoEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<DBVideoEntity> url = new Property<>(__INSTANCE, 1, 2, String.class, "url");

    public final static Property<DBVideoEntity> poster = new Property<>(__INSTANCE, 2, 3, String.class, "poster");

    public final static Property<DBVideoEntity> width = new Property<>(__INSTANCE, 3, 4, int.class, "width");

    public final static Property<DBVideoEntity> height = new Property<>(__INSTANCE, 4, 5, int.class, "height");

    /**
     * Entries follow the positions 0 to 4 given to the properties above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBVideoEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            url,
            poster,
            width,
            height
    };

    public final static Property<DBVideoEntity> __ID_PROPERTY = id;

    @Override
    public Property<DBVideoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBVideoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBVideoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBVideoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DBVideoEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the package-private id field directly. DBVideoEntityCursor.getId delegates here rather
     * than reading the field itself.
     */
    @Internal
    static final class DBVideoEntityIdGetter implements IdGetter<DBVideoEntity> {
        @Override
        public long getId(DBVideoEntity object) {
            return object.id;
        }
    }

}
