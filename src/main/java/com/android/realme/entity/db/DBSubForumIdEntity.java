/*
 * Stores one forum id as its own ObjectBox entity, so a bug report can hold several through its
 * subForumIds relation. It can also be carried in a Parcel by Parceler.
 */
package com.android.realme.entity.db;

import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Entity
public class DBSubForumIdEntity {

    /**
     * Empty input as judged by CollectionUtils.isEmpty gives a new empty list. Otherwise each id
     * becomes one unsaved entity with id 0, and a null element gives a null forumId. For example,
     * [3, 7] gives two entities.
     */
    public static List<DBSubForumIdEntity> forumIdToDBList(List<Long> forumIds) {
        if (CollectionUtils.isEmpty(forumIds)) return new ArrayList<>();
        List<DBSubForumIdEntity> dbSubForumIdEntities = new ArrayList<>();
        for (Long forumId : forumIds) {
            DBSubForumIdEntity subForumIdEntity = new DBSubForumIdEntity();
            subForumIdEntity.setForumId(forumId);
            dbSubForumIdEntities.add(subForumIdEntity);
        }
        return dbSubForumIdEntities;
    }

    @Id
    long id;
    Long forumId;

    public Long getForumId() {
        return forumId;
    }

    public long getId() {
        return id;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }
}
