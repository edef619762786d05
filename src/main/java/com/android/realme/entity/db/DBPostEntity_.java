/*
 * Holds ObjectBox metadata for DBPostEntity: store name and entity id, the cursor factory, an id
 * getter, one Property per stored column and a RelationInfo for each link. DBPostEntityCursor
 * reads the Property ids when writing rows, and the RelationInfo objects tell the store how to
 * reach the vote target through voteId and the three to-many lists through the entity's fields.
 * The store reaches everything through __INSTANCE and the EntityInfo getters.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class DBPostEntity_ implements EntityInfo<DBPostEntity> {

  public static final Class<DBPostEntity> __ENTITY_CLASS = DBPostEntity.class;

  public static final String __DB_NAME = "DBPostEntity";

  public static final int __ENTITY_ID = 4;

  public static final String __ENTITY_NAME = "DBPostEntity";

  public static final CursorFactory<DBPostEntity> __CURSOR_FACTORY = new DBPostEntityCursor.Factory();

  @Internal
  static final DBPostEntityIdGetter __ID_GETTER = new DBPostEntityIdGetter();

  /**
   * Must stay above the Property and RelationInfo fields, because static initializers run top to
   * bottom and each of those captures __INSTANCE when built.
   */
  public static final DBPostEntity_ __INSTANCE = new DBPostEntity_();

  /**
   * The second argument is the ordinal and must equal the property's index in __ALL_PROPERTIES,
   * while the third is the property id the cursor writes under; here id sits at ordinal 0 with
   * property id 4.
   */
  public static final Property<DBPostEntity> id = new Property<>(__INSTANCE, 0, 4, long.class, "id", true, "id");

  public static final Property<DBPostEntity> htmlContent = new Property<>(__INSTANCE, 1, 5, String.class, "htmlContent");

  public static final Property<DBPostEntity> contentRawOriginal = new Property<>(__INSTANCE, 2, 16, String.class, "contentRawOriginal");

  public static final Property<DBPostEntity> category = new Property<>(__INSTANCE, 3, 10, String.class, "category");

  public static final Property<DBPostEntity> section = new Property<>(__INSTANCE, 4, 11, String.class, "section");

  public static final Property<DBPostEntity> excerpt = new Property<>(__INSTANCE, 5, 8, String.class, "excerpt");

  public static final Property<DBPostEntity> draftId = new Property<>(__INSTANCE, 6, 13, Long.class, "draftId");

  public static final Property<DBPostEntity> forumId = new Property<>(__INSTANCE, 7, 2, Long.class, "forumId");

  public static final Property<DBPostEntity> title = new Property<>(__INSTANCE, 8, 3, String.class, "title");

  public static final Property<DBPostEntity> videoUrl = new Property<>(__INSTANCE, 9, 14, String.class, "videoUrl");

  public static final Property<DBPostEntity> createDate = new Property<>(__INSTANCE, 10, 6, long.class, "createDate");

  public static final Property<DBPostEntity> status = new Property<>(__INSTANCE, 11, 9, String.class, "status");

  public static final Property<DBPostEntity> isMovement = new Property<>(__INSTANCE, 12, 15, boolean.class, "isMovement");

  public static final Property<DBPostEntity> tcmId = new Property<>(__INSTANCE, 13, 17, String.class, "tcmId");

  public static final Property<DBPostEntity> tcmTitle = new Property<>(__INSTANCE, 14, 18, String.class, "tcmTitle");

  /**
   * Holds the id of the vote target and is the column the vote relation below is bound to; the
   * cursor fills it from the ToOne's target id.
   */
  public static final Property<DBPostEntity> voteId = new Property<>(__INSTANCE, 15, 12, long.class, "voteId", true);

  /**
   * Listed in ordinal order, 0 for id through 15 for voteId.
   */
  @SuppressWarnings("unchecked")
  public static final Property<DBPostEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      htmlContent,
      contentRawOriginal,
      category,
      section,
      excerpt,
      draftId,
      forumId,
      title,
      videoUrl,
      createDate,
      status,
      isMovement,
      tcmId,
      tcmTitle,
      voteId
  };

  public static final Property<DBPostEntity> __ID_PROPERTY = id;

  /**
   * Links each post to one DBVoteEntity through the voteId column, with the getter giving the
   * store the entity's ToOne.
   */
  public static final RelationInfo<DBPostEntity, DBVoteEntity> vote = new RelationInfo<>(__INSTANCE, DBVoteEntity_.__INSTANCE,
      voteId,
      new ToOneGetter<DBPostEntity, DBVoteEntity>() {
        @Override
        public ToOne<DBVoteEntity> getToOne(DBPostEntity entity) {
          return entity.vote;
        }
      });

  /**
   * To-many relations carry no column here; the getter exposes the entity's list, and the trailing
   * number is the relation id in the store model: 9 for covers, 1 for images and 2 for
   * subForumIds.
   */
  public static final RelationInfo<DBPostEntity, DBImageEntity> covers = new RelationInfo<>(__INSTANCE, DBImageEntity_.__INSTANCE,
      new ToManyGetter<DBPostEntity, DBImageEntity>() {
        @Override
        public List<DBImageEntity> getToMany(DBPostEntity entity) {
          return entity.covers;
        }
      }, 9);

  public static final RelationInfo<DBPostEntity, DBImageEntity> images = new RelationInfo<>(__INSTANCE, DBImageEntity_.__INSTANCE,
      new ToManyGetter<DBPostEntity, DBImageEntity>() {
        @Override
        public List<DBImageEntity> getToMany(DBPostEntity entity) {
          return entity.images;
        }
      }, 1);

  public static final RelationInfo<DBPostEntity, DBSubForumIdEntity> subForumIds = new RelationInfo<>(__INSTANCE, DBSubForumIdEntity_.__INSTANCE,
      new ToManyGetter<DBPostEntity, DBSubForumIdEntity>() {
        @Override
        public List<DBSubForumIdEntity> getToMany(DBPostEntity entity) {
          return entity.subForumIds;
        }
      }, 2);

  @Override
  public Property<DBPostEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DBPostEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<DBPostEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<DBPostEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public int getEntityId() {
    // Must stay equal to __ENTITY_ID.
    return 4;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<DBPostEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Internal
  static final class DBPostEntityIdGetter implements IdGetter<DBPostEntity> {
    @Override
    public long getId(DBPostEntity object) {
      // Reads the field directly, so it returns 0 for an entity not yet put.
      return object.id;
    }
  }
}
