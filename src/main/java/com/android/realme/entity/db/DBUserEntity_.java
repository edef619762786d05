/*
 * Describes DBUserEntity to ObjectBox: entity id 14, four stored properties with their property
 * ids, an id getter, the cursor factory, and the editorGroupState to-many relation to
 * DBMineGroupEntity. DBUserEntityCursor reads the property ids and __ID_GETTER from here, and
 * DBUserEntity builds its ToMany from the relation field.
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
 * Properties for entity "DBUserEntity".
 */
public final class DBUserEntity_ implements EntityInfo<DBUserEntity> {

    public static final String __DB_NAME = "DBUserEntity";
    /**
     * Must stay equal to the literal returned by getEntityId.
     */
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "DBUserEntity";
    public static final Class<DBUserEntity> __ENTITY_CLASS = DBUserEntity.class;
    public static final CursorFactory<DBUserEntity> __CURSOR_FACTORY = new DBUserEntityCursor.Factory();

    @Internal
    static final DBUserEntityIdGetter __ID_GETTER = new DBUserEntityIdGetter();

    /**
     * Declared before every Property and the relation, because static initializers run top to
     * bottom and those constructors receive __INSTANCE.
     */
    public static final DBUserEntity_ __INSTANCE = new DBUserEntity_();

    /** All properties, accessible without any instance. */
    public final static Property<DBUserEntity>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property ids 2, 3 and 4 are the values the cursor sends for non-null userId, username and
     * avatar.
     */
    public final static Property<DBUserEntity>
            userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public final static Property<DBUserEntity>
            username = new Property<>(__INSTANCE, 2, 3, String.class, "username");
    public final static Property<DBUserEntity>
            avatar = new Property<>(__INSTANCE, 3, 4, String.class, "avatar");

    /**
     * Only stored columns are listed; editorGroupState is a relation and is kept out of this
     * array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBUserEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            username,
            avatar,
    };

    public final static Property<DBUserEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() { return "DBUserEntity"; }

    @Override
    public int getEntityId() { return 14; }

    @Override
    public String getEntityName() { return "DBUserEntity"; }

    @Override
    public Class<DBUserEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public Property<DBUserEntity> getIdProperty() { return __ID_PROPERTY; }

    /**
     * Reads through getId, the same accessor DBUserEntityCursor.put passes to collect313311.
     */
    @Internal
    static final class DBUserEntityIdGetter implements IdGetter<DBUserEntity> {
        @Override
        public long getId(DBUserEntity object) { return object.getId(); }
    }

    @Override
    public Property<DBUserEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public IdGetter<DBUserEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<DBUserEntity> getCursorFactory() { return __CURSOR_FACTORY; }

    /** To-many relation */

    public final static RelationInfo<DBUserEntity, DBMineGroupEntity>
            editorGroupState = new RelationInfo<DBUserEntity, DBMineGroupEntity>(__INSTANCE,
                DBMineGroupEntity_.__INSTANCE, new ToManyGetter<DBUserEntity, DBMineGroupEntity>() {
            // Returns the entity's live ToMany field, so ObjectBox works on the same list that
            // getEditorGroupState hands out.
            @Override
            public List<DBMineGroupEntity> getToMany(DBUserEntity ref) {
                return ref.editorGroupState;
            }
        }, 8);
}
