/*
 * Carries the settings of a vote being added as public fields, which Gson reads by the names given
 * and which pass between Android components as a Parcelable. writeToParcel fixes a field order
 * that both the Parcel constructor and readFromParcel read back in the same sequence, so adding a
 * field means changing all three together. The option list round-trips through
 * AddVoteOptionEntity.CREATOR.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class AddVoteEntity implements Parcelable {
    @SerializedName("endAt")
    public int endAt;

    public List<AddVoteOptionEntity> items;
    public boolean multiple;
    public String title;
    public int type;
    @SerializedName("voteNumLimit")
    public int voteNumLimit;
    @SerializedName("rankLimit")
    public int rankLimit;

    /**
     * Compares every field. Objects.equals on the option list compares elements with
     * AddVoteOptionEntity.equals, and TextUtils.equals counts two null titles as equal. Because
     * getClass is compared, a subclass instance never equals an instance of this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddVoteEntity voteEntity = (AddVoteEntity) obj;
        return endAt == voteEntity.endAt && Objects.equals(items, voteEntity.items)
            && multiple == voteEntity.multiple && TextUtils.equals(title, voteEntity.title)
            && type == voteEntity.type && voteNumLimit == voteEntity.voteNumLimit
            && rankLimit == voteEntity.rankLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.endAt);
        dest.writeTypedList(this.items);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.multiple ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.voteNumLimit);
        dest.writeInt(this.rankLimit);
    }

    /**
     * Refills an existing instance from a parcel in exactly the writeToParcel order, matching the
     * protected constructor field for field.
     */
    public void readFromParcel(Parcel source) {
        this.endAt = source.readInt();
        this.items = source.createTypedArrayList(AddVoteOptionEntity.CREATOR);
        this.multiple = source.readByte() != 0;
        this.title = source.readString();
        this.type = source.readInt();
        this.voteNumLimit = source.readInt();
        this.rankLimit = source.readInt();
    }

    public AddVoteEntity() {
    }

    protected AddVoteEntity(Parcel in) {
        this.endAt = in.readInt();
        this.items = in.createTypedArrayList(AddVoteOptionEntity.CREATOR);
        this.multiple = in.readByte() != 0;
        this.title = in.readString();
        this.type = in.readInt();
        this.voteNumLimit = in.readInt();
        this.rankLimit = in.readInt();
    }

    public static final Creator<AddVoteEntity> CREATOR = new Creator<AddVoteEntity>() {
        @Override
        public AddVoteEntity createFromParcel(Parcel source) {
            return new AddVoteEntity(source);
        }

        @Override
        public AddVoteEntity[] newArray(int size) {
            return new AddVoteEntity[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "AddVoteEntity{"
            + "endAt=" + endAt
            + ", items=" + items
            + ", multiple=" + multiple
            + ", title='" + title + '\''
            + ", type=" + type
            + ", voteNumLimit=" + voteNumLimit
            + ", rankLimit=" + rankLimit
            + '}';
    }
}
