/*
 * Holds the static ObjectBox metadata for DBVoteOptionEntity: its names, its entity id, the cursor
 * factory, the id getter and a Property for id, image and text. DBVoteOptionEntityCursor reads the
 * Property ids when writing. DBVoteEntity_ refers to __INSTANCE as the target of its items
 * relation. The interface getters only return these static fields.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBVoteOptionEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBVoteOptionEntity_ implements EntityInfo<DBVoteOptionEntity> {

    public static final String __DB_NAME = "DBVoteOptionEntity";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "DBVoteOptionEntity";

    public static final Class<DBVoteOptionEntity> __ENTITY_CLASS = DBVoteOptionEntity.class;

    /**
     * The library calls getCursorFactory to obtain this factory whenever it needs a
     * DBVoteOptionEntityCursor.
     */
    public static final CursorFactory<DBVoteOptionEntity> __CURSOR_FACTORY = new DBVoteOptionEntityCursor.Factory();

    @Internal
    static final DBVoteOptionEntityIdGetter __ID_GETTER = new DBVoteOptionEntityIdGetter();

    /**
     * This must stay above the Property fields, which would otherwise receive null, because static
     * fields initialise in textual order.
     */
    public final static DBVoteOptionEntity_ __INSTANCE = new DBVoteOptionEntity_();

    /**
     * The numbers are the position and the property id. The true flag marks id as the id property
     * that __ID_PROPERTY points to.
     */
    public final static Property<DBVoteOptionEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<DBVoteOptionEntity> image = new Property<>(__INSTANCE, 1, 2, String.class, "image");

    public final static Property<DBVoteOptionEntity> text = new Property<>(__INSTANCE, 2, 3, String.class, "text");

    /**
     * Entries follow the positions 0 to 2 given above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBVoteOptionEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            image,
            text
    };

    public final static Property<DBVoteOptionEntity> __ID_PROPERTY = id;

    @Override
    public Property<DBVoteOptionEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBVoteOptionEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBVoteOptionEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBVoteOptionEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DBVoteOptionEntity> getEntityClass() {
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
     * Reads the package-private id field directly, and DBVoteOptionEntityCursor.getId delegates to
     * it.
     */
    @Internal
    static final class DBVoteOptionEntityIdGetter implements IdGetter<DBVoteOptionEntity> {
        @Override
        public long getId(DBVoteOptionEntity object) {
            return object.id;
        }
    }

}
