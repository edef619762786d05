/*
 * Describes one file to download by its url and md5, and lets it travel as an Android Parcelable.
 * writeToParcel writes url and then md5, and CREATOR reads them back in that same order through
 * the setters. Two entities are equal when both fields match.
 */
package com.ixtavio.acs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DLFileEntity extends BaseEntity implements Parcelable {

    /**
     * Rebuilds an entity from a Parcel: createFromParcel delegates to readEntity, and newArray to
     * newEntityArray.
     */
    public static final Creator<DLFileEntity> CREATOR = new Creator() {

        public final DLFileEntity readEntity(Parcel paramParcel) {
            // A null Parcel gives back null rather than an empty entity.
            if (paramParcel != null) {
                DLFileEntity fileEntity = new DLFileEntity();
                // Must read in the same order writeToParcel writes, url then md5, or the two
                // values swap.
                fileEntity.setUrl(paramParcel.readString());
                fileEntity.setMd5(paramParcel.readString());
                return fileEntity;
            }
            return null;
        }

        public final DLFileEntity[] newEntityArray(int paramInt) {
            return new DLFileEntity[paramInt];
        }

        @Override
        public Object createFromParcel(Parcel paramParcel) {
            return this.readEntity(paramParcel);
        }

        @Override
        public Object[] newArray(int paramInt) {
            return this.newEntityArray(paramInt);
        }
    };

    private String url;
    private String md5;

    @Override
    public boolean equals(Object paramObject) {

        // Equality needs both url and md5 to match, so the same url with a different md5 counts as
        // a different file.
        if (paramObject != null && paramObject instanceof DLFileEntity) {
            DLFileEntity target = (DLFileEntity) paramObject;
            return this.url.equals(target.getUrl()) && this.md5.equals(target.getMd5());
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return this.url;
    }

    public String getMd5() {
        return this.md5;
    }

    @Override
    public String toString() {
        return "DLFileEntity{" +
                "url='" + this.url + '\'' +
                ", md5='" + this.md5 + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is what readEntity relies on when reading.
        parcel.writeString(this.url);
        parcel.writeString(this.md5);
    }

    public void setUrl(String paramString) {
        this.url = paramString;
    }

    public void setMd5(String paramString) {
        this.md5 = paramString;
    }

}

/**
 * @description: 待下载文件的实体类
 *
 */
