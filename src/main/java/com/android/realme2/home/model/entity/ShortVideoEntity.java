/*
 * Short video feed item with author, text, cover, like, comment and product data, passed between
 * components as a Parcelable. writeToParcel and the parcel constructor share one field sequence,
 * including position and frame, that differs from declaration order: threadUrl and products come
 * before poster. Nullable wrapper fields are framed with a leading byte so that null survives the
 * round trip.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.realme2.post.model.entity.RecommendProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoEntity implements Parcelable {

    public long id = 0;
    public long threadId = 0;
    public long createdAt = 0;
    public String url = "";
    public String userId = "";
    public String avatar = "";
    public String username = "";
    public Integer followStatus = 0;
    public String title = "";
    public String excerpt = "";
    public ArrayList<String> covers = new ArrayList<>();
    public long likeCount = 0;
    public Boolean isLiked = false;
    public Integer commentCount = 0;
    public String idString = "";
    public String threadIdString = "";
    public String poster = "";
    public String threadUrl = "";
    public List<RecommendProductEntity> products = new ArrayList<>();

    public int position;
    public long frame;

    public ShortVideoEntity() {
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.threadId);
        dest.writeLong(this.createdAt);
        dest.writeString(this.url);
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        // A presence byte precedes the int: 0 means null and nothing follows, 1 means the int
        // comes next, which the reader checks before calling readInt.
        if (this.followStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.followStatus);
        }
        dest.writeString(this.title);
        dest.writeString(this.excerpt);
        dest.writeStringList(this.covers);
        dest.writeLong(this.likeCount);
        // Three states in one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte(this.isLiked == null ? (byte) 0 : this.isLiked ? (byte) 1 : (byte) 2);
        if (this.commentCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.commentCount);
        }
        dest.writeString(this.idString);
        dest.writeString(this.threadIdString);
        dest.writeString(this.threadUrl);
        // products is written as a typed list and read back with RecommendProductEntity.CREATOR;
        // poster comes after it, not after threadIdString.
        dest.writeTypedList(this.products);
        dest.writeString(this.poster);
        dest.writeInt(this.position);
        dest.writeLong(this.frame);
    }

    public ShortVideoEntity(Parcel in) {
        this.id = in.readLong();
        this.threadId = in.readLong();
        this.createdAt = in.readLong();
        this.url = in.readString();
        this.userId = in.readString();
        this.avatar = in.readString();
        this.username = in.readString();
        if (in.readByte() == 0) {
            this.followStatus = null;
        } else {
            this.followStatus = in.readInt();
        }
        this.title = in.readString();
        this.excerpt = in.readString();
        // covers is rebuilt as a new list of strings; a null list written there reads back as
        // null.
        this.covers = in.createStringArrayList();
        this.likeCount = in.readLong();
        byte tmpIsLiked = in.readByte();
        // Decodes the byte from writeToParcel: false was written as 2, which is not 0, and 2 == 1
        // is false, so isLiked becomes false; 0 gives null.
        this.isLiked = tmpIsLiked == 0 ? null : tmpIsLiked == 1;
        if (in.readByte() == 0) {
            this.commentCount = null;
        } else {
            this.commentCount = in.readInt();
        }
        this.idString = in.readString();
        this.threadIdString = in.readString();
        this.threadUrl = in.readString();
        this.products = in.createTypedArrayList(RecommendProductEntity.CREATOR);
        this.poster = in.readString();
        // position and frame are read last, matching the end of writeToParcel.
        this.position = in.readInt();
        this.frame = in.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortVideoEntity> CREATOR = new Creator<ShortVideoEntity>() {
        @Override
        public ShortVideoEntity createFromParcel(Parcel source) {
            return new ShortVideoEntity(source);
        }

        @Override
        public ShortVideoEntity[] newArray(int size) {
            return new ShortVideoEntity[size];
        }
    };
}
