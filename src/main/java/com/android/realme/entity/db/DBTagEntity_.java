/*
 * Describes DBTagEntity to ObjectBox with entity id 1 and two properties, id and tag. It links the
 * entity to DBTagEntityCursor.Factory for writes and to DBTagEntityIdGetter for reading ids, and
 * DBTagEntityCursor takes tag.id and __ID_GETTER from here.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBTagEntity".
 */
public final class DBTagEntity_ implements EntityInfo<DBTagEntity> {

    public static final String __DB_NAME = "DBTagEntity";
    /**
     * Kept equal to the value returned by getEntityId.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "DBTagEntity";
    public static final Class<DBTagEntity> __ENTITY_CLASS = DBTagEntity.class;
    public static final CursorFactory<DBTagEntity> __CURSOR_FACTORY = new DBTagEntityCursor.Factory();

    @Internal
    static final DBTagEntityIdGetter __ID_GETTER = new DBTagEntityIdGetter();

    /**
     * Must stay above the Property fields, because static initializers run in textual order and
     * those fields pass __INSTANCE to their constructors.
     */
    public static final DBTagEntity_ __INSTANCE = new DBTagEntity_();

    /** All properties, accessible without any instance. */
    public final static Property<DBTagEntity>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property id 2 is the value DBTagEntityCursor passes for a non-null tag.
     */
    public final static Property<DBTagEntity>
            tag = new Property<>(__INSTANCE, 1, 2, String.class, "tag");

    /**
     * The order follows each Property's second constructor argument: id at 0 and tag at 1.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBTagEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            tag,
    };

    public final static Property<DBTagEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() { return "DBTagEntity"; }

    @Override
    public int getEntityId() { return 1; }

    @Override
    public String getEntityName() { return "DBTagEntity"; }

    @Override
    public Class<DBTagEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public Property<DBTagEntity> getIdProperty() { return __ID_PROPERTY; }

    /**
     * Reads the id field directly, matching what DBTagEntityCursor.put sends and then overwrites
     * with the assigned id.
     */
    @Internal
    static final class DBTagEntityIdGetter implements IdGetter<DBTagEntity> {
        @Override
        public long getId(DBTagEntity object) { return object.id; }
    }

    @Override
    public Property<DBTagEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public IdGetter<DBTagEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<DBTagEntity> getCursorFactory() { return __CURSOR_FACTORY; }

}
