/*
 * Pairs one parent ForumEntity with a list of ForumEntity sub-forums, so the pair can move between
 * Android components as a Parcelable.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme2.board.model.entity.ForumEntity;

import java.util.List;

public class BoardSelectResultEntity implements Parcelable {
    public ForumEntity parentForum;
    public List<ForumEntity> subForums;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent is written with writeParcelable, which records its class, so the constructor
        // must read it first with readParcelable and a class loader. The typed list that follows
        // is read back through ForumEntity.CREATOR instead.
        dest.writeParcelable(this.parentForum, flags);
        dest.writeTypedList(this.subForums);
    }

    public BoardSelectResultEntity() {
    }

    protected BoardSelectResultEntity(Parcel in) {
        this.parentForum = in.readParcelable(ForumEntity.class.getClassLoader());
        this.subForums = in.createTypedArrayList(ForumEntity.CREATOR);
    }

    public static final Parcelable.Creator<BoardSelectResultEntity> CREATOR
        = new Parcelable.Creator<BoardSelectResultEntity>() {
        @Override
        public BoardSelectResultEntity createFromParcel(Parcel source) {
            return new BoardSelectResultEntity(source);
        }

        @Override
        public BoardSelectResultEntity[] newArray(int size) {
            return new BoardSelectResultEntity[size];
        }
    };
}
