/*
 * Describes the DBMineGroupEntity type to ObjectBox: its store name and entity id, its four
 * persisted properties with id as the key, the cursor factory that builds DBMineGroupEntityCursor
 * instances, and an id getter that reads the entity's id field. The store reaches all of it
 * through the single __INSTANCE and the EntityInfo getters, which just hand back the static
 * fields.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBMineGroupEntity_ implements EntityInfo<DBMineGroupEntity> {

  public static final Class<DBMineGroupEntity> __ENTITY_CLASS = DBMineGroupEntity.class;

  public static final String __DB_NAME = "DBMineGroupEntity";

  public static final int __ENTITY_ID = 13;

  public static final String __ENTITY_NAME = "DBMineGroupEntity";

  public static final CursorFactory<DBMineGroupEntity> __CURSOR_FACTORY = new DBMineGroupEntityCursor.Factory();

  @Internal
  static final DBMineGroupEntityIdGetter __ID_GETTER = new DBMineGroupEntityIdGetter();

  /**
   * Declared before the Property fields because static initializers run in textual order; moved
   * below them, each Property would be built with a null entity info.
   */
  public static final DBMineGroupEntity_ __INSTANCE = new DBMineGroupEntity_();

  /**
   * The second argument is the property's position in __ALL_PROPERTIES, so 0 here matches index 0
   * below; the true flag and the repeated name mark it as the id property.
   */
  public static final Property<DBMineGroupEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<DBMineGroupEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

  public static final Property<DBMineGroupEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<DBMineGroupEntity> status = new Property<>(__INSTANCE, 3, 4, boolean.class, "status");

  @SuppressWarnings("unchecked")
  public static final Property<DBMineGroupEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      type,
      name,
      status
  };

  public static final Property<DBMineGroupEntity> __ID_PROPERTY = id;

  @Override
  public Property<DBMineGroupEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DBMineGroupEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<DBMineGroupEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<DBMineGroupEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public int getEntityId() {
    // Returns the same literal as __ENTITY_ID, so the two must be changed together.
    return 13;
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
  public Class<DBMineGroupEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Internal
  static final class DBMineGroupEntityIdGetter implements IdGetter<DBMineGroupEntity> {
    @Override
    public long getId(DBMineGroupEntity object) {
      return object.id;
    }
  }
}
