/*
 * ObjectBox entity and Parceler model holding a video's poster, url, width and height. videoToDB
 * and videosToDBList build unsaved rows from VideoModelEntity objects.
 */
package com.android.realme.entity.db;

import com.android.realme2.common.entity.VideoModelEntity;
import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Entity
public class DBVideoEntity {
    @Id
    long id;

    int height;
    String poster;
    String url;
    int width;

    /**
     * Copies url, poster, width and height; the id stays 0, so the result is not linked to any
     * stored row.
     */
    public static DBVideoEntity videoToDB(VideoModelEntity videoModelEntity) {
        DBVideoEntity dbVideoEntity = new DBVideoEntity();
        dbVideoEntity.setUrl(videoModelEntity.url);
        dbVideoEntity.setPoster(videoModelEntity.poster);
        dbVideoEntity.setWidth(videoModelEntity.width);
        dbVideoEntity.setHeight(videoModelEntity.height);
        return dbVideoEntity;
    }

    public static List<DBVideoEntity> videosToDBList(List<VideoModelEntity> list) {
        List<DBVideoEntity> result = new ArrayList<>();
        // An input that CollectionUtils.isEmpty reports as empty yields a new empty list, never
        // null.
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        // One entry for each input element, in the same order.
        for (VideoModelEntity videoModelEntity : list) {
            result.add(videoToDB(videoModelEntity));
        }
        return result;
    }

    public int getHeight() {
        return this.height;
    }

    public String getPoster() {
        return this.poster;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
