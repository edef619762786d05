/*
 * One vote option with its image, text, vote count and selected flag. Equality and hashing rest on
 * the id, and equality also needs the same isSelected. The class is Parcelable, and writeToParcel,
 * readFromParcel and the Parcel constructor share one field order.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class VoteOptionEntity implements Parcelable {
    public Long id;
    public String image;//选项图片地址
    public String text;//选项文字
    public int voteCount;//投票数量
    public boolean isSelected;//是否已投票


    public VoteOptionEntity() {
    }

    /**
     * image, text and voteCount play no part, so an option whose count changed but whose selection
     * did not still equals its earlier copy.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof VoteOptionEntity)) {
            return false;
        }
        VoteOptionEntity tempObj = (VoteOptionEntity) obj;
        // Equal only when ids match and the selected flag is the same; two null ids match.
        return (tempObj.id == null ? id == null : tempObj.id.equals(id))
                && tempObj.isSelected == isSelected;
    }

    @Override
    public int hashCode() {
        // Uses the low 32 bits of the id, for example id 4294967297 gives 1, and a null id gives
        // 0. Equal options share an id and therefore a hash.
        if (id == null) {
            return 0;
        }
        return id.intValue();
    }

    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.image = source.readString();
        this.text = source.readString();
        this.voteCount = source.readInt();
        this.isSelected = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id intact, and the selected flag is stored as byte 1 or 0, which
        // both readers turn back into a boolean.
        dest.writeValue(this.id);
        dest.writeString(this.image);
        dest.writeString(this.text);
        dest.writeInt(this.voteCount);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected VoteOptionEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.image = in.readString();
        this.text = in.readString();
        this.voteCount = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<VoteOptionEntity> CREATOR = new Creator<VoteOptionEntity>() {
        @Override
        public VoteOptionEntity createFromParcel(Parcel source) {
            return new VoteOptionEntity(source);
        }

        @Override
        public VoteOptionEntity[] newArray(int size) {
            return new VoteOptionEntity[size];
        }
    };

    @Override
    public String toString() {
        return "VoteOptionEntity{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", text='" + text + '\'' +
                ", voteCount=" + voteCount +
                ", isSelected=" + isSelected +
                '}';
    }
}
