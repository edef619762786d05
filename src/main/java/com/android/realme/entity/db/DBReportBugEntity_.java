/*
 * Describes DBReportBugEntity's schema to ObjectBox. It holds the entity id and name, each stored
 * property with its position, model id and type, and the id property. It also holds the three
 * to-many relations, the cursor factory and the id getter. The cursor copies its property ids from
 * these constants, and the entity's ToMany fields bind to the RelationInfo objects here. Static
 * initialization runs top to bottom, so __INSTANCE has to be created before any Property or
 * RelationInfo that receives it.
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
 * Properties for entity "DBReportBugEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DBReportBugEntity_ implements EntityInfo<DBReportBugEntity> {

    public static final Class<DBReportBugEntity> __ENTITY_CLASS = DBReportBugEntity.class;
    public static final String __DB_NAME = "DBReportBugEntity";
    /**
     * Must agree with the entity id in the model the store was built from. This is the number used
     * to identify the entity there, not the class name.
     */
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "DBReportBugEntity";
    public static final CursorFactory<DBReportBugEntity> __CURSOR_FACTORY = new DBReportBugEntityCursor.Factory();
    @Internal
    static final DBReportBugEntityIdGetter __ID_GETTER = new DBReportBugEntityIdGetter();
    // Must be initialized before the properties and relations that refer to it
    public static final DBReportBugEntity_ __INSTANCE = new DBReportBugEntity_();

    /**
     * The arguments are the entity info, the position in __ALL_PROPERTIES, the model property id,
     * the Java type and the name. The id property also passes the id flag and a database name.
     */
    public static final Property<DBReportBugEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DBReportBugEntity> contact = new Property<>(__INSTANCE, 1, 2, String.class, "contact");
    /**
     * Position and model id differ here: serialNumber sits at position 2 but has property id 18.
     * The cursor writes by model id, so the model id is what identifies the value in the store.
     */
    public static final Property<DBReportBugEntity> serialNumber = new Property<>(__INSTANCE, 2, 18, String.class, "serialNumber");
    public static final Property<DBReportBugEntity> category = new Property<>(__INSTANCE, 3, 11, String.class, "category");
    /**
     * Declared with the boxed Long type so the property may be absent. The cursor skips it when
     * the entity's forumId is null.
     */
    public static final Property<DBReportBugEntity> forumId = new Property<>(__INSTANCE, 4, 3, Long.class, "forumId");
    public static final Property<DBReportBugEntity> phoneModel = new Property<>(__INSTANCE, 5, 4, String.class, "phoneModel");
    public static final Property<DBReportBugEntity> problemDescription = new Property<>(__INSTANCE, 6, 5, String.class, "problemDescription");
    public static final Property<DBReportBugEntity> recurrenceRate = new Property<>(__INSTANCE, 7, 7, String.class, "recurrenceRate");
    public static final Property<DBReportBugEntity> systemVersion = new Property<>(__INSTANCE, 8, 8, String.class, "systemVersion");
    public static final Property<DBReportBugEntity> occurredAt = new Property<>(__INSTANCE, 9, 12, long.class, "occurredAt");
    public static final Property<DBReportBugEntity> time = new Property<>(__INSTANCE, 10, 13, String.class, "time");
    public static final Property<DBReportBugEntity> type = new Property<>(__INSTANCE, 11, 14, String.class, "type");
    public static final Property<DBReportBugEntity> typeId = new Property<>(__INSTANCE, 12, 15, int.class, "typeId");
    public static final Property<DBReportBugEntity> logFilePath = new Property<>(__INSTANCE, 13, 16, String.class, "logFilePath");
    public static final Property<DBReportBugEntity> logFileUrl = new Property<>(__INSTANCE, 14, 17, String.class, "logFileUrl");
    public static final Property<DBReportBugEntity> createDate = new Property<>(__INSTANCE, 15, 9, long.class, "createDate");
    public static final Property<DBReportBugEntity> status = new Property<>(__INSTANCE, 16, 10, String.class, "status");

    /**
     * Listed in the same order as the position arguments 0 through 16, so entry i is the property
     * declared with position i.
     */
    public static final Property<DBReportBugEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        contact,
        serialNumber,
        category,
        forumId,
        phoneModel,
        problemDescription,
        recurrenceRate,
        systemVersion,
        occurredAt,
        time,
        type,
        typeId,
        logFilePath,
        logFileUrl,
        createDate,
        status
    };
    public static final Property<DBReportBugEntity> __ID_PROPERTY = id;
    /**
     * Each relation pairs this entity's info with the target entity's info, a getter returning the
     * entity's live ToMany list, and the relation's model id. The model ids are 5 for images, 7
     * for videos and 4 for sub-forum ids.
     */
    public static final RelationInfo<DBReportBugEntity, DBImageEntity> images =
            new RelationInfo<>(__INSTANCE, com.android.realme.entity.db.DBImageEntity_.__INSTANCE,
            new ToManyGetter<DBReportBugEntity, DBImageEntity>() {
                @Override
                public List<DBImageEntity> getToMany(DBReportBugEntity entity) {
                    // Returns the list object itself, so changes made through ToMany are what the
                    // cursor applies on put.
                    return entity.getImages();
                }
            }, 5);
    public static final RelationInfo<DBReportBugEntity, DBVideoEntity> videos =
            new RelationInfo<>(__INSTANCE, com.android.realme.entity.db.DBVideoEntity_.__INSTANCE,
            new ToManyGetter<DBReportBugEntity, DBVideoEntity>() {
                @Override
                public List<DBVideoEntity> getToMany(DBReportBugEntity entity) {
                    return entity.getVideos();
                }
            }, 7);
    public static final RelationInfo<DBReportBugEntity, DBSubForumIdEntity> subForumIds =
            new RelationInfo<>(__INSTANCE, com.android.realme.entity.db.DBSubForumIdEntity_.__INSTANCE,
            new ToManyGetter<DBReportBugEntity, DBSubForumIdEntity>() {
                @Override
                public List<DBSubForumIdEntity> getToMany(DBReportBugEntity entity) {
                    return entity.getSubForumIds();
                }
            }, 4);

    /**
     * Returns the shared static array directly, not a copy.
     */
    @Override
    public Property<DBReportBugEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBReportBugEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBReportBugEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store calls this factory to get a DBReportBugEntityCursor for each transaction.
     */
    @Override
    public CursorFactory<DBReportBugEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DBReportBugEntity> getEntityClass() {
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

    @Internal
    static final class DBReportBugEntityIdGetter implements IdGetter<DBReportBugEntity> {
        @Override
        public long getId(DBReportBugEntity object) {
            return object.getId();
        }
    }
}
