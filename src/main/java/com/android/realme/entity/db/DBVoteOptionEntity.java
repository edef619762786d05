/*
 * Keeps the options of a vote draft as ObjectBox rows. Two static methods convert them to and from
 * AddVoteOptionEntity items, copying image and text. Both keep list order and build new lists of
 * new objects, so changing the result leaves the input alone. Row ids are not carried into items,
 * and isImageOption is rebuilt from the image on reading.
 */
package com.android.realme.entity.db;

import android.text.TextUtils;

import com.android.realme2.post.model.entity.AddVoteOptionEntity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a saved vote draft: its text and, for an image option, the image.
 */
@Entity
public class DBVoteOptionEntity {
    @Id
    long id;
    String image;
    String text;

    /**
     * Null gives an empty list. The image flag is not stored, so an option with an image is read
     * back as an image option.
     */
    public static List<AddVoteOptionEntity> dbToItems(List<DBVoteOptionEntity> list) {
        List<AddVoteOptionEntity> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (DBVoteOptionEntity option : list) {
            AddVoteOptionEntity item = new AddVoteOptionEntity();
            item.image = option.image;
            item.text = option.text;
            // Example: an image of null or "" gives false, so an image option saved before it had
            // an image reads back as a text option.
            item.isImageOption = !TextUtils.isEmpty(option.image);
            items.add(item);
        }
        return items;
    }

    /** Null gives an empty list; every option becomes a new row (id 0). */
    public static List<DBVoteOptionEntity> itemsToDBList(List<AddVoteOptionEntity> items) {
        List<DBVoteOptionEntity> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (AddVoteOptionEntity item : items) {
            DBVoteOptionEntity option = new DBVoteOptionEntity();
            option.image = item.image;
            option.text = item.text;
            list.add(option);
        }
        return list;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
