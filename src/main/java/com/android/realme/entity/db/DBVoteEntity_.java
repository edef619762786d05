/*
 * Holds the static ObjectBox metadata for DBVoteEntity: its names, its entity id, the cursor
 * factory, the id getter, a Property for each scalar field and a RelationInfo for items. The
 * positions come from the order of declaration in this file (endAt, multiple, title, type), not
 * from the field order in DBVoteEntity. __INSTANCE is shared by every Property, by the relation
 * and by DBVoteEntityCursor.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "DBVoteEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBVoteEntity_ implements EntityInfo<DBVoteEntity> {

    public static final String __DB_NAME = "DBVoteEntity";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "DBVoteEntity";

    public static final Class<DBVoteEntity> __ENTITY_CLASS = DBVoteEntity.class;

    public static final CursorFactory<DBVoteEntity> __CURSOR_FACTORY = new DBVoteEntityCursor.Factory();

    @Internal
    static final DBVoteEntityIdGetter __ID_GETTER = new DBVoteEntityIdGetter();

    /**
     * This must stay above the Property and RelationInfo fields that take it, because static
     * fields initialise in textual order.
     */
    public final static DBVoteEntity_ __INSTANCE = new DBVoteEntity_();

    /**
     * The true flag marks this as the id property, which __ID_PROPERTY refers to.
     */
    public final static Property<DBVoteEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<DBVoteEntity> endAt = new Property<>(__INSTANCE, 1, 2, int.class, "endAt");

    /**
     * Declared as boolean, but DBVoteEntityCursor writes it as 1 or 0.
     */
    public final static Property<DBVoteEntity> multiple = new Property<>(__INSTANCE, 2, 3, boolean.class, "multiple");

    public final static Property<DBVoteEntity> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<DBVoteEntity> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");

    /**
     * items is not listed here, since it is a relation described by RelationInfo and not a
     * Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBVoteEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            endAt,
            multiple,
            title,
            type
    };

    public final static Property<DBVoteEntity> __ID_PROPERTY = id;

    @Override
    public Property<DBVoteEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBVoteEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBVoteEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBVoteEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DBVoteEntity> getEntityClass() {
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
     * Reads the package-private id field directly on behalf of DBVoteEntityCursor.getId.
     */
    @Internal
    static final class DBVoteEntityIdGetter implements IdGetter<DBVoteEntity> {
        @Override
        public long getId(DBVoteEntity object) {
            return object.id;
        }
    }

    /**
     * To-many relation to "items".
     */
    public final static RelationInfo<DBVoteEntity, DBVoteOptionEntity> items =
            new RelationInfo<>(__INSTANCE, DBVoteOptionEntity_.__INSTANCE,
                    new ToManyGetter<DBVoteEntity, DBVoteOptionEntity>() {
                        // Returns the entity's own items field, so the relation code works on the
                        // live ToMany rather than on a copy.
                        @Override
                        public List<DBVoteOptionEntity> getToMany(DBVoteEntity dbVoteEntity) {
                            return dbVoteEntity.items;
                        }
                    }, 6);

}
