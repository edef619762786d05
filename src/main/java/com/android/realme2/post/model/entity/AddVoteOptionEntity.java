/*
 * Holds one vote option as a Parcelable: an image string, a text string and a flag marking an
 * image option. Instances travel inside AddVoteEntity's item list. The parcel order is image,
 * text, then the flag, and writeToParcel, the Parcel constructor and readFromParcel must all keep
 * that order.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AddVoteOptionEntity implements Parcelable {
    public String image;
    public String text;
    public boolean isImageOption;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two options are equal when they have the same flag and the same image and text strings, with
     * TextUtils.equals treating two nulls as equal. AddVoteEntity's list comparison calls this
     * method for each element.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddVoteOptionEntity optionEntity = (AddVoteOptionEntity) obj;
        return isImageOption == optionEntity.isImageOption
            && TextUtils.equals(image, optionEntity.image)
            && TextUtils.equals(text, optionEntity.text);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.text);
        // The flag is written as a single byte, 1 or 0, and reading treats any non-zero byte as
        // true.
        dest.writeByte(this.isImageOption ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.image = source.readString();
        this.text = source.readString();
        this.isImageOption = source.readByte() != 0;
    }

    public AddVoteOptionEntity() {
    }

    protected AddVoteOptionEntity(Parcel in) {
        this.image = in.readString();
        this.text = in.readString();
        this.isImageOption = in.readByte() != 0;
    }

    public static final Creator<AddVoteOptionEntity> CREATOR = new Creator<AddVoteOptionEntity>() {
        @Override
        public AddVoteOptionEntity createFromParcel(Parcel source) {
            return new AddVoteOptionEntity(source);
        }

        @Override
        public AddVoteOptionEntity[] newArray(int size) {
            return new AddVoteOptionEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AddVoteOptionEntity{"
            + "image='" + image + '\''
            + ", text='" + text + '\''
            + ", isImageOption=" + isImageOption
            + '}';
    }
}
