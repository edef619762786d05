/*
 * Holds a locally stored vote that ObjectBox persists and Parceler can parcel, together with a
 * to-many list of DBVoteOptionEntity options. dbToData and voteToDB convert between this class and
 * AddVoteEntity. Neither conversion copies id, so a vote made by voteToDB starts with id 0.
 */
package com.android.realme.entity.db;

import com.android.realme2.post.model.entity.AddVoteEntity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import org.parceler.Parcel;

/**
 * @description: 本地投票Entity
 */
@Parcel
@Entity
public class DBVoteEntity {

    /**
     * Filled in by DBVoteEntityCursor.attachEntity on put. Being transient, it is skipped by Java
     * serialization, and the parcel code does not write it.
     */
    transient BoxStore __boxStore;

    @Id
    long id;

    int endAt;

    String title;
    int type;

    boolean multiple;

    /**
     * The ToMany is built with this owner and the relation info DBVoteEntity_.items. Constructing
     * a DBVoteEntity therefore also initialises DBVoteEntity_.
     */
    ToMany<DBVoteOptionEntity> items = new ToMany<>(this, DBVoteEntity_.items);

    public long getId() {
        return id;
    }

    public int getEndAt() {
        return endAt;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public ToMany<DBVoteOptionEntity> getItems() {
        return items;
    }

    public void setEndAt(int endAt) {
        this.endAt = endAt;
    }

    public void setItems(ToMany<DBVoteOptionEntity> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * Copies every field except id. The options are converted through
     * DBVoteOptionEntity.dbToItems.
     */
    public static AddVoteEntity dbToData(DBVoteEntity dbVoteEntity) {
        AddVoteEntity entity = new AddVoteEntity();
        entity.endAt = dbVoteEntity.getEndAt();
        entity.items = DBVoteOptionEntity.dbToItems(dbVoteEntity.getItems());
        entity.multiple = dbVoteEntity.isMultiple();
        entity.title = dbVoteEntity.getTitle();
        entity.type = dbVoteEntity.getType();
        return entity;
    }

    public static DBVoteEntity voteToDB(AddVoteEntity addVoteEntity) {
        DBVoteEntity dbVoteEntity = new DBVoteEntity();
        dbVoteEntity.setEndAt(addVoteEntity.endAt);
        // The options are added to the ToMany created with this entity instead of replacing it, so
        // the list stays bound to this owner. They are applied to the store when the vote is put.
        dbVoteEntity.getItems().addAll(DBVoteOptionEntity.itemsToDBList(addVoteEntity.items));
        dbVoteEntity.setMultiple(addVoteEntity.multiple);
        dbVoteEntity.setTitle(addVoteEntity.title);
        dbVoteEntity.setType(addVoteEntity.type);
        return dbVoteEntity;
    }
}
