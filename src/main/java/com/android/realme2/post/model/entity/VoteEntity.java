/*
 * A vote attached to a post, with its options and a list of Long selections. It turns the end time
 * into milliseconds and a display string, and decides whether its option list is folded. It is
 * Parcelable, and writeToParcel, the Parcel constructor and readFromParcel all use the same field
 * order.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoteEntity implements Parcelable {
    public Long id;
    public long endAt;//投票结束时间
    public int type;//投票类型
    public String title;//标题
    public boolean multiple;//是否多选投票
    public int participateCount;//参与人数
    public List<VoteOptionEntity> items;//item列表
    public List<Long> selections;//已投票信息

    /**
     * Formats the millisecond end time from getEndTimestamp through DateUtils for a deadline
     * label.
     */
    public String getEndTimeFormat() {
        return DateUtils.formatForVoteDeadline(new Date(getEndTimestamp()));
    }

    /**
     * endAt is held in seconds and scaled to the milliseconds Date expects, for example 90 becomes
     * 90000.
     */
    public long getEndTimestamp() {
        return endAt * 1000;
    }

    /**
     * Type 0 folds when it has more than three options, and type 1 when it has more than two. For
     * example, four options of type 0 fold, while two options of type 1 do not. Any other type
     * never folds.
     */
    public boolean isFoldInList() {
        return (type == 0 && items.size() > 3)
                || (type == 1 && items.size() > 2);
    }

    public VoteEntity() {
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. selections is
     * replaced by a new list before the Long values are read into it.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.endAt = source.readLong();
        this.type = source.readInt();
        this.title = source.readString();
        this.multiple = source.readByte() != 0;
        this.participateCount = source.readInt();
        this.items = source.createTypedArrayList(VoteOptionEntity.CREATOR);
        this.selections = new ArrayList<>();
        source.readList(this.selections, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue allows a null id, which readValue returns as null. Items go as a typed list
        // rebuilt with VoteOptionEntity.CREATOR, and selections go as a generic list of Long.
        dest.writeValue(this.id);
        dest.writeLong(this.endAt);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeByte(this.multiple ? (byte) 1 : (byte) 0);
        dest.writeInt(this.participateCount);
        dest.writeTypedList(this.items);
        dest.writeList(this.selections);
    }

    protected VoteEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.endAt = in.readLong();
        this.type = in.readInt();
        this.title = in.readString();
        this.multiple = in.readByte() != 0;
        this.participateCount = in.readInt();
        this.items = in.createTypedArrayList(VoteOptionEntity.CREATOR);
        this.selections = new ArrayList<Long>();
        in.readList(this.selections, Long.class.getClassLoader());
    }

    public static final Creator<VoteEntity> CREATOR = new Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };

    @Override
    public String toString() {
        return "VoteEntity{" +
                "id=" + id +
                ", endAt=" + endAt +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", multiple=" + multiple +
                ", participateCount=" + participateCount +
                ", items=" + items +
                ", selections=" + selections +
                '}';
    }
}
