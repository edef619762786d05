/*
 * Describes DBSubForumIdEntity to ObjectBox: its name, entity id 5, its two properties with their
 * property ids, how to read an object's id, and which cursor factory writes it.
 * DBSubForumIdEntityCursor takes forumId.id and __ID_GETTER from here.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBSubForumIdEntity".
 */
public final class DBSubForumIdEntity_ implements EntityInfo<DBSubForumIdEntity> {

    public static final String __DB_NAME = "DBSubForumIdEntity";
    /**
     * Must stay equal to the literal returned by getEntityId.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "DBSubForumIdEntity";
    public static final Class<DBSubForumIdEntity> __ENTITY_CLASS = DBSubForumIdEntity.class;
    public static final CursorFactory<DBSubForumIdEntity> __CURSOR_FACTORY = new DBSubForumIdEntityCursor.Factory();

    @Internal
    static final DBSubForumIdEntityIdGetter __ID_GETTER = new DBSubForumIdEntityIdGetter();

    /**
     * Static fields initialize top to bottom, so __INSTANCE must stay above the Property fields
     * that pass it to their constructors; placed below them, they would receive null.
     */
    public static final DBSubForumIdEntity_ __INSTANCE = new DBSubForumIdEntity_();

    /** All properties, accessible without any instance. */
    public final static Property<DBSubForumIdEntity>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Boxed Long, so the value may be null; its property id 2 is what the cursor sends in the
     * collect call when forumId is set.
     */
    public final static Property<DBSubForumIdEntity>
            forumId = new Property<>(__INSTANCE, 1, 2, Long.class, "forumId");

    /**
     * The order matches each Property's second constructor argument: 0 for id and 1 for forumId.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBSubForumIdEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            forumId,
    };

    public final static Property<DBSubForumIdEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() { return "DBSubForumIdEntity"; }

    @Override
    public int getEntityId() { return 5; }

    @Override
    public String getEntityName() { return "DBSubForumIdEntity"; }

    @Override
    public Class<DBSubForumIdEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public Property<DBSubForumIdEntity> getIdProperty() { return __ID_PROPERTY; }

    /**
     * Reads the id field directly, the same value the cursor passes to collect004000 on put.
     */
    @Internal
    static final class DBSubForumIdEntityIdGetter implements IdGetter<DBSubForumIdEntity> {
        @Override
        public long getId(DBSubForumIdEntity object) { return object.id; }
    }

    @Override
    public Property<DBSubForumIdEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public IdGetter<DBSubForumIdEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<DBSubForumIdEntity> getCursorFactory() { return __CURSOR_FACTORY; }

}
