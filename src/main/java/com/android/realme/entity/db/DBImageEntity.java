/*
 * Stores one image's URL, local path and size in ObjectBox, makes it parcelable, and converts
 * ImageModelEntity lists into unsaved rows.
 */
package com.android.realme.entity.db;

import com.android.realme2.post.model.entity.ImageModelEntity;
import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Entity
public class DBImageEntity {
    /** 链接 */
    String imgUrl;
    /** 本地路径 */
    String imgPath;
    /** 宽度 */
    int imgWidth;
    /** 高度 */
    int imgHeight;
    /**
     * Row key from the store; imageToDB leaves it 0.
     */
    @Id
    long id;

    /**
     * Leaves imgPath null and id 0, so the row counts as new until it is put.
     */
    public static DBImageEntity imageToDB(String url, int width, int height){
        DBImageEntity entity = new DBImageEntity();
        entity.setImgUrl(url);
        entity.setImgWidth(width);
        entity.setImgHeight(height);

        return entity;
    }

    /**
     * Always returns a new mutable list. It is empty when CollectionUtils.isEmpty accepts the
     * input, otherwise it holds one row per image in the same order; two images give two rows with
     * their url, width and height.
     */
    public static List<DBImageEntity> imagesToDBList(List<ImageModelEntity> list){
        List<DBImageEntity> imageList = new ArrayList<>();
        if(CollectionUtils.isEmpty(list)) {
            return imageList;
        }
        DBImageEntity entity;
        for (ImageModelEntity image : list){
            entity = imageToDB(image.url, image.width, image.height);
            imageList.add(entity);
        }

        return imageList;
    }

    
    public int getImgHeight() {
        return this.imgHeight;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getImgWidth() {
        return this.imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
}
