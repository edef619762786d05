/*
 * ObjectBox entity with one string column. Putting it with id 0 makes ObjectBox assign the next id
 * and write it back to id.
 */
package com.android.realme.entity.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A saved tag string.
 */
@Entity
public class DBTagEntity {
    @Id
    long id;
    String tag;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
