/*
 * Video poster, URL and size, passed as a Parcelable and built from database rows by dbToEntity.
 * writeToParcel and the Parcel constructor used by CREATOR share one field order: poster, url,
 * width, height.
 */
package com.android.realme2.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme.entity.db.DBVideoEntity;

public class VideoModelEntity implements Parcelable {
    public String poster;
    public String url;
    public Integer width;
    public Integer height;

    protected VideoModelEntity(Parcel in) {
        poster = in.readString();
        url = in.readString();
        // Read ints are boxed, so a dimension that was null when written (sent as 0) comes back as
        // 0, not null.
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<VideoModelEntity> CREATOR = new Creator<VideoModelEntity>() {
        @Override
        public VideoModelEntity createFromParcel(Parcel in) {
            return new VideoModelEntity(in);
        }

        @Override
        public VideoModelEntity[] newArray(int size) {
            return new VideoModelEntity[size];
        }
    };

    public VideoModelEntity() {
    }

    /**
     * Copies url, poster, width and height from the database entity into a new instance; the
     * entity argument is dereferenced directly, so it must be non-null.
     */
    public static VideoModelEntity dbToEntity(DBVideoEntity entity) {
        VideoModelEntity videoEntity = new VideoModelEntity();
        videoEntity.url = entity.getUrl();
        videoEntity.poster = entity.getPoster();
        videoEntity.width = entity.getWidth();
        videoEntity.height = entity.getHeight();
        return videoEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poster);
        dest.writeString(url);
        // width and height are unboxed here; null values are written as 0.
        dest.writeInt(width == null ? 0 : width);
        dest.writeInt(height == null ? 0 : height);
    }
}
